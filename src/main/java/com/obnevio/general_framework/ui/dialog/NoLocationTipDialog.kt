/*
 * Shows a centred tip dialog, inflated from dialog_picture_save, with two caller-supplied lines
 * and one confirm view whose label is also supplied.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnevio.driver.R

class NoLocationTipDialog(context: Context, text1: String, text2: String,
                          sure: String
) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_picture_save)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These assignments come before any null check, so all three tv_psd ids must exist in that
        // layout.
        findViewById<TextView>(R.id.tv_psd_text1).text = text1
        findViewById<TextView>(R.id.tv_psd_text2).text = text2
        findViewById<TextView>(R.id.tv_psd_know).text = sure


    }

    /**
     * tv_psd_know is the only view given the listener, so its tap is the only one the caller hears
     * about.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_psd_know) != null) {
            findViewById<TextView>(R.id.tv_psd_know).setOnClickListener(listener)
        }
    }
}
