/*
 * Handles the full-screen lifecycle of a shown rewarded ad for its RewardedAdController, reaching
 * the controller only through its static helpers. When the ad is dismissed with no reward
 * recorded, it offers a retry dialog whose positive button shows the ad again and whose other
 * choices report 2. After every dismissal it clears the controller's ad and starts a new load.
 * Show failures are only logged.
 */
package app.ads.reward;

import com.google.android.gms.ads.FullScreenContentCallback;

import android.content.DialogInterface;

import app.debug.DebugLog;

import com.zennorix.views.AlertDialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdListener extends FullScreenContentCallback {
    final RewardedAdController controller;

    RewardedAdListener(RewardedAdController controller) {
        this.controller = controller;
    }

    private static final void onDialogClick(RewardedAdController controller, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Positive (-1) retries through showRewardedAd, which finds no ad unless the reload has
        // completed; any other button reports 2.
        if (which == -1) {
            RewardedAdController.retryShow(controller);
        } else {
            RewardedAdController.getCallback(controller).invoke(2);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        super.onAdFailedToShowFullScreenContent(error);
        String message = error.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "error.message");
        // Only logs; this method neither invokes the callback nor starts a reload.
        DebugLog.logError$default(message, new Object[0], null, 4, null);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The retry dialog appears only when the ad closed with no reward recorded for this show.
        if (!RewardedAdController.isRewarded(controller)) {
            AlertDialogHelper.INSTANCE.showDialogWithButton(RewardedAdController.getActivity(controller), AdDialogText.BUTTON_RES, AdDialogText.TITLE_RES, (dialog, which) -> onDialogClick(controller, dialog, which)).show();
        }
        // Runs right after the dialog opens, before the user answers, whether or not a reward was
        // earned, so the next show uses a freshly loaded ad.
        RewardedAdController.setRewardedAd(controller, null);
        RewardedAdController.reloadAd(controller);
    }
}
