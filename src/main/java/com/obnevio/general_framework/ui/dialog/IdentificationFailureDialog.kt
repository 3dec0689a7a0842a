/*
 * Shows a centred, full-width dialog with two lines of text and a confirm label, all supplied by
 * the caller. The close icon and the confirm view are both routed to one caller listener.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obnevio.driver.R

class IdentificationFailureDialog(
    context: Context, text1: String, text2: String,
    sure: String
) :
    Dialog(context, R.style.dialog) {

    /**
     * The three strings are written once here, so the layout must contain all three ids, or the
     * non-null property access throws.
     */
    init {
        setContentView(R.layout.dialog_identification_failure)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<TextView>(R.id.tv_ifd_text1).text = text1
        findViewById<TextView>(R.id.tv_ifd_text2).text = text2
        findViewById<TextView>(R.id.tv_ifd_sure).text = sure
    }

    /**
     * Attaches the listener to the close icon and to the button labelled with sure.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        // The close icon is optional and is null-checked. The confirm view is not checked. Neither
        // view dismisses the dialog by itself, so the listener must do it.
        if (findViewById<ImageView>(R.id.iv_ifd_close) != null) {
            findViewById<ImageView>(R.id.iv_ifd_close).setOnClickListener(listener)
        }
        findViewById<TextView>(R.id.tv_ifd_sure).setOnClickListener(listener)
    }

}
