/*
 * Centered, full-width alert dialog that puts a fixed help-seeking line in its text view and lets
 * one caller-supplied listener handle both the close icon and the call button.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obnevio.driver.R

class CallPoliceDialog(context: Context)
    : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_call_poice)
        var window = window
        window?.setGravity(Gravity.CENTER)
        window = getWindow()
        // Width fills the screen, while height follows the inflated layout.
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_rtd_text2)?.text="遇到危险，请向警方求助"
    }

    fun setOnclickListener(listener: View.OnClickListener) {
        // One listener serves both views, so it must tell them apart by view id; a view missing
        // from the layout is skipped.
        if (findViewById<ImageView>(R.id.iv_cpd_close)!=null){
            findViewById<ImageView>(R.id.iv_cpd_close).setOnClickListener(listener)
        }
        if (findViewById<Button>(R.id.btn_cpd_call)!=null){
            findViewById<Button>(R.id.btn_cpd_call).setOnClickListener(listener)
        }
    }

}
