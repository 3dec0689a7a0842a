/*
 * Centered, full-width tip dialog whose withdrawal and dismiss texts both report taps to a single
 * listener supplied by the caller.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.obnevio.driver.R

class CashWithdrawalTipsDialog(context: Context)
    : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_cash_withdrawal_tips)
        var window = window
        window?.setGravity(Gravity.CENTER)
        window = getWindow()
        // Full width, with height sized to the layout.
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Both views share one listener, which must branch on view id; calling this again replaces the
     * earlier listener on each view, and an id absent from the layout is skipped.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_cwtd_casf_withdrawal)!=null){
            findViewById<TextView>(R.id.tv_cwtd_casf_withdrawal).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_cwtd_dismiss)!=null){
            findViewById<TextView>(R.id.tv_cwtd_dismiss).setOnClickListener(listener)
        }
    }
}
