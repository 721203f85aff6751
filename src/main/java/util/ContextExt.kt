package util

import android.content.Context

/** Kotlin form of ContextKt.openUrl. */
fun Context.openUrl(url: String): Boolean = ContextKt.openUrl(this, url)

/** Opens this app's own store page (ContextKt.openOwnStorePage). */
fun Context.openGooglePlay(): Boolean = ContextKt.openOwnStorePage(this)
