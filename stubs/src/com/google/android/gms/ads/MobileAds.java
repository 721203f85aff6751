// Stand-in for Google Mobile Ads (play-services-ads) in this project. It never contacts an ad
// server. By default every ad load fails with a "No fill" LoadAdError, reported on the main Looper.
//
// Test-only switch: MobileAds.setStandInFill(true) makes later loads succeed (AdView shows a plain
// box reading "Ad"; AppOpenAd/RewardedAd callbacks get an ad whose show() runs the full-screen
// callbacks). Only tests may call it; the app never does. setStandInFill(false) restores the default.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean standInFill;
    private static volatile RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /** Test-only: true makes later ad loads succeed, false (the default) makes them fail. */
    public static void setStandInFill(boolean fill) {
        standInFill = fill;
    }

    public static boolean isStandInFill() {
        return standInFill;
    }

    /** Reports completion on the main Looper; nothing else is initialised. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // The status is empty, with no per-adapter states such as the real SDK reports.
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
