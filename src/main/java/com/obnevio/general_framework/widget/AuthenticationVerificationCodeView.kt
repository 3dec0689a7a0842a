package com.obnevio.general_framework.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Six boxes for the end of the driver's ID number (digits, and X for the check character). With
 * setText6 the sixth box is filled in already and the driver types the five before it. onSucess
 * gets the typed characters, without the preset one, once they are all in; onInput hears every
 * edit before that.
 */
class AuthenticationVerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CodeBoxEditText(context, attrs, 6, "0123456789Xx") {

    interface OnInputListener {
        fun onSucess(code: String?)
        fun onInput()
    }

    private var onInputListener: OnInputListener? = null

    fun setOnInputListener(listener: OnInputListener?) {
        onInputListener = listener
    }

    /** Presets the sixth box to the first character of text; an empty text frees it again. */
    fun setText6(text: String) {
        setFixedTail(text.take(1))
    }

    override fun onCodeChanged(code: String, complete: Boolean) {
        if (complete) onInputListener?.onSucess(code) else onInputListener?.onInput()
    }
}
