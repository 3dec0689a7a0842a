/*
 * Centered, full-width confirm dialog whose cancel and confirm texts both forward taps to one
 * listener.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.obnevio.driver.R

class CloseCodeDialog(context: Context)
    : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_zx_code)
        var window = window
        window?.setGravity(Gravity.CENTER)
        window = getWindow()
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
    /**
     * Cancel and confirm share the listener, so it must tell them apart by view id; a view missing
     * from the layout is left without a listener.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_prd_cancel)!=null){
            findViewById<TextView>(R.id.tv_prd_cancel).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_prd_sure)!=null){
            findViewById<TextView>(R.id.tv_prd_sure).setOnClickListener(listener)
        }
    }
}
