// Stand-in for Google Mobile Ads (play-services-ads) in this project: callbacks of a full-screen
// ad (AppOpenAd, RewardedAd); show() on those stand-ins calls them.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
