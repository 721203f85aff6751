// Stand-in for Google Mobile Ads (play-services-ads) in this project: called on the main Looper
// once MobileAds.initialize has "finished".
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
