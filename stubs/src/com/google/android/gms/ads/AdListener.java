// Stand-in for Google Mobile Ads (play-services-ads) in this project: banner load callbacks,
// called by AdView on the main Looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
