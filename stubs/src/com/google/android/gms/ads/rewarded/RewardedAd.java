// Stand-in for Google Mobile Ads (play-services-ads) in this project: a rewarded ad. load()
// reports a "No fill" LoadAdError on the main Looper unless a test turned
// MobileAds.setStandInFill(true) on; then the callback gets an ad whose show() calls
// onAdShowedFullScreenContent, the OnUserEarnedRewardListener (1 "reward") and then
// onAdDismissedFullScreenContent, posted on the main Looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        // Unlike the real SDK, no ad request is made and the arguments are ignored. The fill flag
        // is read at call time, so changing it later does not affect a pending load.
        final boolean fill = MobileAds.isStandInFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new RewardedAd());
            } else {
                callback.onAdFailedToLoad(
                        new LoadAdError(3, "No fill: ads stand-in", "com.google.android.gms.ads"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Nothing is displayed, and the reward is granted at once, always 1 "reward", where the
        // real ad waits for the user to earn it. The reward listener runs even when no full-screen
        // callback was set.
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
