// Stand-in for Google Mobile Ads (play-services-ads) in this project: the error every ad load
// reports (code 3 = no fill, message "No fill: ads stand-in") unless a test turned
// MobileAds.setStandInFill(true) on.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
