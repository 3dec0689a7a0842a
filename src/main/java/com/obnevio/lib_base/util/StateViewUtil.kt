package com.obnevio.lib_base.util

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object StateViewUtil {

    /**
     * The view a list shows while it has nothing to show: the message in grey, centred in the
     * space the list had.
     */
    @JvmStatic
    fun getEmptyView(context: Context, message: String): View {
        val padding = CommentUtils.dip2px(context, 24f)
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            textSize = 14f
            setTextColor(Color.parseColor("#999999"))
            text = message
        }
    }
}
