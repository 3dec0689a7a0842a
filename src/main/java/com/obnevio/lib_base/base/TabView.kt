package com.obnevio.lib_base.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.angcyo.tablayout.DslTabLayout
import com.obnevio.lib_base.util.CommentUtils

/**
 * A text tab for tabLayout: grey text, dark while the tab layout marks it selected. The caller
 * adds it to the layout.
 */
@Suppress("UNUSED_PARAMETER")
fun getTabView(context: Context, title: String, tabLayout: DslTabLayout): View {
    val padding = CommentUtils.dip2px(context, 16f)
    return TextView(context).apply {
        // Full height so the whole strip under the tab takes the tap.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        text = title
        textSize = 15f
        gravity = Gravity.CENTER
        setPadding(padding, 0, padding, 0)
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(Color.parseColor("#333333"), Color.parseColor("#999999"))
            )
        )
    }
}
