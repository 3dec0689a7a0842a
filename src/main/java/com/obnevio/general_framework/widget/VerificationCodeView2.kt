package com.obnevio.general_framework.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Six boxes for the SMS code at log-in and password reset. onSucess gets the code once the sixth
 * digit is typed; onInput hears every edit before that.
 */
class VerificationCodeView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CodeBoxEditText(context, attrs, 6, "0123456789") {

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
