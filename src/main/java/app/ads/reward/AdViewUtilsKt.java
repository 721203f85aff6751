/*
 * Starts a banner load on an AdView unless skipLoad is set. When the view sits directly inside an
 * AdContainer and its context is an Activity, a listener shows that container and sets the
 * navigation bar to black once the ad loads. The same view is returned in every case, so the call
 * can be chained.
 */
package app.ads.reward;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;
import com.zennorix.ad.AdContainer;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewUtilsKt {
    public static final AdView loadAd(AdView adView, boolean skipLoad) {
        Intrinsics.checkNotNullParameter(adView, "<this>");
        // With skipLoad true nothing is requested, no listener is set, and the view comes back
        // unchanged.
        if (!skipLoad) {
            adView.loadAd(new AdRequest.Builder().build());
            ViewParent parent = adView.getParent();
            // Only the direct parent is checked; a container further up the tree is not found and
            // no listener is installed.
            AdContainer adContainer = parent instanceof AdContainer ? (AdContainer) parent : null;
            if (adContainer != null) {
                Context context = adView.getContext();
                // The listener's cast to Activity relies on this check; with any other context the
                // container keeps its current visibility.
                if (context instanceof Activity) {
                    // Reveal the container and darken the navigation bar once the banner has loaded
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            adContainer.setVisibility(View.VISIBLE);
                            ((Activity) context).getWindow().setNavigationBarColor(Color.BLACK);
                        }
                    });
                }
            }
        }
        return adView;
    }
}
