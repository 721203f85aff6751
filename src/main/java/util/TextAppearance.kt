/*
 * Applies a style resource's text attributes to a TextView through TextViewCompat.
 */
@file:JvmName("TextAppearanceKt")

package util

import android.widget.TextView
import androidx.core.widget.TextViewCompat

fun applyTextAppearance(textView: TextView, resId: Int) {
    TextViewCompat.setTextAppearance(textView, resId)
}
