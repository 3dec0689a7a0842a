package com.obnevio.general_framework.ui.fragment.baidunai

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * The navigation screen's guide popup: wraps its content and closes on an outside touch. The
 * screen creates it up front; it appears only through one of PopupWindow's show methods.
 */
class GuidePop(context: Context) : PopupWindow(context) {

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
