package com.obnevio.general_framework.util

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Draws drawableRes at the right of textView as a size by size square (pixels), padding pixels
 * away from the text.
 */
fun setRightDrawable(drawableRes: Int, padding: Int, size: Int, textView: TextView?, context: Context?) {
    if (textView == null || context == null) return
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
    // setCompoundDrawables draws nothing unless the drawable has bounds.
    drawable.setBounds(0, 0, size, size)
    textView.compoundDrawablePadding = padding
    textView.setCompoundDrawables(null, null, drawable, null)
}

/** Draws drawableRes at the left of textView, width by height pixels. */
fun setLeftDrawable(drawableRes: Int, width: Int, height: Int, textView: TextView?, context: Context?) {
    if (textView == null || context == null) return
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
    drawable.setBounds(0, 0, width, height)
    textView.setCompoundDrawables(drawable, null, null, null)
}
