/*
 * Keeps the string resource ids for the rewarded-ad offer, no-ad and retry dialogs as boxed Object
 * constants that can be handed to AlertDialogHelper. The role of each id is given by the comment
 * above it.
 */
package app.ads.reward;

import com.zennorix.currency.R;

/**
 * Texts of the rewarded-ad dialogs (string resource ids, as AlertDialogHelper takes them).
 */
final class AdDialogText {
    /** Offer dialog: title, then buttons upgrade (positive), cancel (negative), watch (neutral). */
    static final Object INPUT_TITLE_RES = R.string.title_rewarded_ad;
    static final Object INPUT_HINT_RES = R.string.title_upgrade;
    static final Object NEGATIVE_RES = R.string.action_cancel_ad;
    static final Object NEUTRAL_RES = R.string.action_watch_ad;
    /** Shown when no ad is loaded. */
    static final Object MESSAGE_RES = R.string.msg_no_ad_available;
    /** Retry dialog when the ad ended without a reward: title, then message. */
    static final Object BUTTON_RES = R.string.title_no_reward;
    static final Object TITLE_RES = R.string.msg_no_reward;

    /**
     * Holds constants only, so it is never instantiated.
     */
    private AdDialogText() {
    }
}
