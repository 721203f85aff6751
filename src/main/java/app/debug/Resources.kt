/*
 * Kotlin shortcuts that read a dimension, pixel size or color resource through ResourcesKt. The
 * context defaults to the application one, and the default is evaluated again on each call.
 */
@file:JvmName("ResourcesExtKt")

package app.debug

import android.content.Context
import fragment.ext.AppContext

/** Kotlin forms of ResourcesKt: a resource id read with the given (default: application) context. */
fun Int.dimen(context: Context = AppContext.application): Float = ResourcesKt.getDimension(this, context)

fun Int.dimenPx(context: Context = AppContext.application): Int = ResourcesKt.getDimensionPixelSize(this, context)

fun Int.color(context: Context = AppContext.application): Int = ResourcesKt.getColor(this, context)
