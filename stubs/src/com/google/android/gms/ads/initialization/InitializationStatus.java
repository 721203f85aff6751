// Stand-in for Google Mobile Ads (play-services-ads) in this project: the (empty) status
// MobileAds.initialize hands to its listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
