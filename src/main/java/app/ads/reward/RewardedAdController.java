/*
 * Loads a rewarded ad at construction, asks the user through a dialog before showing it, and
 * reports outcomes as integers to a callback. showAd checks the ShowCondition and whether an ad is
 * loaded, and the dialog's neutral button leads to showRewardedAd. The reward callback sets the
 * rewarded flag that RewardedAdListener reads when the ad is dismissed; that listener then clears
 * the ad and calls loadRewardedAd again, so each loaded ad serves one show. The public static
 * helpers give the listener access to private state.
 */
package app.ads.reward;

import com.google.android.gms.ads.AdRequest;

import android.app.Activity;
import android.content.DialogInterface;

import app.debug.DebugLog;
import app.debug.ShowCondition;

import com.zennorix.views.AlertDialogHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdController {
    private final Activity activity;
    private final String adUnitId;
    private final ShowCondition conditionToShow;
    private final Function1<Integer, Unit> callback;
    /**
     * Passed as-is as the message argument of the confirmation dialog.
     */
    private final Object dialogMessage;
    private final boolean skipLoad;
    /**
     * Null until a load succeeds, and set back to null on load failure and after each dismissal;
     * showAd and showRewardedAd both test it.
     */
    private RewardedAd rewardedAd;
    private boolean rewarded;

    static {
        // Creates a Companion that is not kept; Companion has no members besides its constructors.
        new Companion(null);
    }

    /**
     * loadRewardedAd runs last because it reads activity, adUnitId and skipLoad, which must be
     * assigned first.
     */
    public RewardedAdController(Activity activity, String adUnitId, boolean skipLoad, ShowCondition conditionToShow, Object dialogMsgOrResId, Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(conditionToShow, "conditionToShow");
        Intrinsics.checkNotNullParameter(dialogMsgOrResId, "dialogMsgOrResId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.skipLoad = skipLoad;
        this.conditionToShow = conditionToShow;
        this.dialogMessage = dialogMsgOrResId;
        this.callback = (Function1<Integer, Unit>) callback;
        loadRewardedAd();
    }

    /**
     * These static helpers are how RewardedAdListener reaches private members; reloadAd starts a
     * fresh load after a dismissal.
     */
    public static final void reloadAd(RewardedAdController rewardedAdController) {
        rewardedAdController.loadRewardedAd();
    }

    public static final Activity getActivity(RewardedAdController rewardedAdController) {
        return rewardedAdController.activity;
    }

    public static final Function1 getCallback(RewardedAdController rewardedAdController) {
        return rewardedAdController.callback;
    }

    public static final boolean isRewarded(RewardedAdController rewardedAdController) {
        return rewardedAdController.rewarded;
    }

    public static final void setRewardedAd(RewardedAdController rewardedAdController, RewardedAd rewardedAd) {
        rewardedAdController.rewardedAd = rewardedAd;
    }

    public static final void retryShow(RewardedAdController rewardedAdController) {
        rewardedAdController.showRewardedAd();
    }

    private final void loadRewardedAd() {
        // With skipLoad set no request is made, rewardedAd stays null, and showAd reports 1 at
        // once on every call.
        if (!this.skipLoad) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this.activity, this.adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                    Intrinsics.checkNotNullParameter(adError, "adError");
                    String message = adError.getMessage();
                    Intrinsics.checkNotNullExpressionValue(message, "adError.message");
                    DebugLog.logError$default(message, new Object[0], null, 4, null);
                    // Clearing the ad makes the next showAd report 1 without showing a dialog.
                    RewardedAdController.setRewardedAd(RewardedAdController.this, null);
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
                    RewardedAdController.setRewardedAd(RewardedAdController.this, rewardedAd);
                    // A new listener is attached to each loaded ad, and its dismissal handler
                    // triggers the next load.
                    rewardedAd.setFullScreenContentCallback(new RewardedAdListener(RewardedAdController.this));
                }
            });
        }
    }

    public final void showAd() {
        // A failed show condition or a missing ad skips the dialog and reports 1, the same value
        // an earned reward reports.
        if (!this.conditionToShow.check() || this.rewardedAd == null) {
            this.callback.invoke(1);
            return;
        }
        // One click handler serves every button; onConfirmClick sorts them by the which value.
        AlertDialogHelper.INSTANCE.buildDialog(this.activity, AdDialogText.INPUT_TITLE_RES, this.dialogMessage, AdDialogText.INPUT_HINT_RES, AdDialogText.NEGATIVE_RES, AdDialogText.NEUTRAL_RES, (dialog, which) -> onConfirmClick(this, dialog, which)).show();
    }

    private static final void onConfirmClick(RewardedAdController controller, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Neutral button (-3) shows the ad, positive button (-1) reports result 0
        if (which != -3) {
            // Any other button, such as negative (-2), invokes nothing, so the callback gets no
            // result for that choice.
            if (which == -1) {
                controller.callback.invoke(0);
            }
        } else {
            controller.showRewardedAd();
        }
    }

    private final void showRewardedAd() {
        // Reset before every show, retries included, so an earlier reward cannot suppress the
        // dialog in onAdDismissed.
        this.rewarded = false;
        // Read once into a local so the null check and the show call use the same reference.
        RewardedAd loadedAd = this.rewardedAd;
        if (loadedAd == null) {
            // After a dismissal the listener clears the ad before the retry dialog is answered, so
            // a retry lands here unless the new load has already finished.
            AlertDialogHelper.INSTANCE.showMessageWithOptions(this.activity, AdDialogText.MESSAGE_RES, false, (dialog, which) -> onAdUnavailableDialogClick(this, dialog, which)).show();
            return;
        }
        DebugLog.logMessage("show");
        loadedAd.show(this.activity, rewardItem -> onUserEarnedReward(this, rewardItem));
    }

    private static final void onAdUnavailableDialogClick(RewardedAdController controller, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Every button on this message reports 1.
        controller.callback.invoke(1);
    }

    private static final void onUserEarnedReward(RewardedAdController controller, RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Recorded before the callback runs; onAdDismissed checks this flag.
        controller.rewarded = true;
        // The reward reports 1 when it is earned, not when the ad closes.
        controller.callback.invoke(1);
    }

    /**
     * Holds nothing; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
