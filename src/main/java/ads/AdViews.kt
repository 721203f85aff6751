/*
 * Lets Kotlin and Java code start a banner load on an AdView through one call each. Both functions
 * pass the view and the premium flag straight to AdViewUtilsKt.loadAd and return its result.
 */
@file:JvmName("AdViews")

package ads

import app.ads.reward.AdViewUtilsKt
import com.google.android.gms.ads.AdView

/** Kotlin forms of AdViewUtilsKt.loadAd: loads a banner unless [skipLoad] (premium users). */
fun AdView.loadAd(skipLoad: Boolean): AdView = AdViewUtilsKt.loadAd(this, skipLoad)

/**
 * Without this name, the extension and this function would compile to the same JVM method
 * loadAd(AdView, boolean) in AdViews.
 */
@JvmName("loadAdInto")
fun loadAd(adView: AdView, skipLoad: Boolean): AdView = AdViewUtilsKt.loadAd(adView, skipLoad)
