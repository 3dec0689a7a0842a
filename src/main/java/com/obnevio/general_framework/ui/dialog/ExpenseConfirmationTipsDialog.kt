/*
 * Centered, full-width message dialog whose title, error tip and button text come from the caller.
 * They are first set by the constructor and later by setDialogText, which overwrites the same
 * three views so one instance can be reused.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.obnevio.driver.R

class ExpenseConfirmationTipsDialog(context: Context,title:String,errorTip:String,confirmText:String)
    : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_expense_confirmation_tips)
        var window = window
        window?.setGravity(Gravity.CENTER)
        window = getWindow()
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_ectd_title)?.text=title
        findViewById<TextView>(R.id.tv_ectd_error_tip)?.text=errorTip
        // The third argument goes into the tv_cwtd_dismiss view, the same view that setDialogText
        // fills with its cancelText argument.
        findViewById<TextView>(R.id.tv_cwtd_dismiss)?.text=confirmText
    }
    /**
     * Both the error tip and the button report to the one listener, so taps on the message text
     * reach it too, and it must branch on view id.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_ectd_error_tip)!=null){
            findViewById<TextView>(R.id.tv_ectd_error_tip)?.setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_cwtd_dismiss)!=null){
            findViewById<TextView>(R.id.tv_cwtd_dismiss)?.setOnClickListener(listener)
        }
    }

    fun setDialogText(title:String,errorTip:String,cancelText:String){
        findViewById<TextView>(R.id.tv_ectd_title)?.text=title
        findViewById<TextView>(R.id.tv_ectd_error_tip)?.text=errorTip
        findViewById<TextView>(R.id.tv_cwtd_dismiss)?.text=cancelText
    }
}
