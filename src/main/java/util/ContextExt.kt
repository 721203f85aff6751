package util

import android.content.Context

/** Kotlin form of ContextKt.openUrl. */
fun Context.openUrl(url: String): Boolean = ContextKt.openUrl(this, url)

/** Opens this app's own store page (ContextKt.isOwnAppInstalled). */
fun Context.openGooglePlay(): Boolean = ContextKt.isOwnAppInstalled(this)
