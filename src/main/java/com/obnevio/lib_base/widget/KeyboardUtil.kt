package com.obnevio.lib_base.widget

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of one screen.
 */
class KeyboardUtil(private val activity: Activity) {

    /** Hides the keyboard, if shown, and takes focus off the field that had it. */
    fun hideKeyboard() {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        activity.currentFocus?.clearFocus()
    }
}
