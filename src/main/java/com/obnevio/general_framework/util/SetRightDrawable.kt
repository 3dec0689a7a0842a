package com.obnevio.general_framework.util

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

/**
 * Puts drawable resId at the right of textView, drawn size × size px, padding px from the text.
 * The left, top and bottom drawables are removed. A null textView is skipped.
 */
fun setRightDrawable(resId: Int, padding: Int, size: Int, textView: TextView?, context: Context) {
    if (textView == null) return
    val drawable = ContextCompat.getDrawable(context, resId)?.mutate()
    drawable?.setBounds(0, 0, size, size)
    textView.compoundDrawablePadding = padding
    textView.setCompoundDrawables(null, null, drawable, null)
}
