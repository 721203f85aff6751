// Stand-in for Google Mobile Ads (play-services-ads) in this project: a banner view (a FrameLayout,
// so XML layouts can hold it) that never shows a real ad. loadAd reports a "No fill" LoadAdError
// to the AdListener on the main Looper. Only if a test turned MobileAds.setStandInFill(true) on,
// it shows a plain coloured box reading "Ad" and calls AdListener.onAdLoaded instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Needs no ad size or ad unit ID here; the SDK's loadAd throws IllegalStateException when
     * either is unset.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = MobileAds.isStandInFill();
        new Handler(Looper.getMainLooper()).post(() -> {
            // The listener is read when the result arrives, as the app may set it after loadAd.
            AdListener listener = adListener;
            if (fill) {
                showPlaceholder();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else if (listener != null) {
                listener.onAdFailedToLoad(
                        new LoadAdError(3, "No fill: ads stand-in", "com.google.android.gms.ads"));
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.rgb(255, 213, 79));
        int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
