package com.obnevio.general_framework.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Four boxes for the last four digits of the passenger's phone, checked at boarding. onSucess
 * gets the digits once the fourth is typed; onInput hears every edit before that.
 */
class PhoneCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CodeBoxEditText(context, attrs, 4, "0123456789") {

    interface OnInputListener {
        fun onSucess(code: String?)
        fun onInput()
    }

    private var onInputListener: OnInputListener? = null

    fun setOnInputListener(listener: OnInputListener?) {
        onInputListener = listener
    }

    override fun onCodeChanged(code: String, complete: Boolean) {
        if (complete) onInputListener?.onSucess(code) else onInputListener?.onInput()
    }
}
