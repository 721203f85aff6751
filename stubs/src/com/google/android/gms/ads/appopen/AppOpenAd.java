// Stand-in for Google Mobile Ads (play-services-ads) in this project: an app-open ad. load()
// reports a "No fill" LoadAdError on the main Looper unless a test turned
// MobileAds.setStandInFill(true) on; then the callback gets an ad whose show() calls
// onAdShowedFullScreenContent and then onAdDismissedFullScreenContent (posted on the main Looper).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        // Unlike the real SDK, no ad request is made and the ad unit, request and orientation are
        // ignored. The fill flag is read when load is called, not when the posted callback runs.
        final boolean fill = MobileAds.isStandInFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new AppOpenAd());
            } else {
                callback.onAdFailedToLoad(
                        new LoadAdError(3, "No fill: ads stand-in", "com.google.android.gms.ads"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        // No ad is displayed: where the real ad waits for the user to close it, this reports shown
        // and dismissed at once, in one posted task, and only if a callback was set.
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
