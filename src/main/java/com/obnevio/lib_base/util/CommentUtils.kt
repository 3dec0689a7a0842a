package com.obnevio.lib_base.util

import android.content.Context
import android.content.res.Resources

object CommentUtils {

    /**
     * Converts dp to whole pixels, rounding to nearest. Without a context the system density is
     * used.
     */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }
}
