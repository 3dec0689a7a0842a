/*
 * Centered, full-width dialog for confirming passenger boarding, whose confirm and cancel texts
 * both report taps to one caller-supplied listener.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.obnevio.driver.R

class ConfirmPassengerBoardingDialog(context: Context)
    : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_confirm_passenger_boarding)
        var window = window
        window?.setGravity(Gravity.CENTER)
        window = getWindow()
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
    /**
     * The listener gets the tapped view and must branch on its id; nothing here dismisses the
     * dialog, so that is left to the listener.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_cpbd_sure)!=null){
            findViewById<TextView>(R.id.tv_cpbd_sure).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_cpbd_cancel)!=null){
            findViewById<TextView>(R.id.tv_cpbd_cancel).setOnClickListener(listener)
        }
    }
}
