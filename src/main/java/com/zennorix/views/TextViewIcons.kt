package com.zennorix.views

import android.widget.TextView

/** Kotlin form of TextViewDrawablesKt.setCompoundDrawablesWithIcons. */
fun TextView.setCompoundDrawablesWithIcons(startRes: Int, topRes: Int, endRes: Int, bottomRes: Int) =
    TextViewDrawablesKt.setCompoundDrawablesWithIcons(this, startRes, topRes, endRes, bottomRes)
