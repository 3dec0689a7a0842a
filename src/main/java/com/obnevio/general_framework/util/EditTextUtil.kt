package com.obnevio.general_framework.util

import android.widget.EditText

/** Input rules for amount fields. */
object EditTextUtil {

    /**
     * Keeps the amount in editText to at most integerDigits digits before the point and two after
     * it: "12.345" becomes "12.34", ".5" becomes "0.5". Safe to call from a TextWatcher, since the
     * text is set again only when it changes.
     */
    @JvmStatic
    fun keepTwoDecimals(editText: EditText, integerDigits: Int) {
        val text = editText.text?.toString() ?: return
        var amount = text
        if (amount.startsWith(".")) {
            amount = "0$amount"
        }
        val point = amount.indexOf('.')
        if (point >= 0) {
            val integerPart = amount.substring(0, point).take(integerDigits)
            val decimalPart = amount.substring(point + 1).replace(".", "").take(2)
            amount = "$integerPart.$decimalPart"
        } else {
            amount = amount.take(integerDigits)
        }
        if (amount != text) {
            editText.setText(amount)
            editText.setSelection(amount.length)
        }
    }
}
