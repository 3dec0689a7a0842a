/*
 * Shows a centred, full-width message stating how long the wait has lasted and the compensation
 * that cancelling now would pay. Both values are computed once at construction from the two
 * integer arguments, so new values need a new dialog. The cancel, call-phone and close controls
 * then share one listener.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.obnevio.driver.R
import com.obnevio.general_framework.util.DateUtils
import com.obnevio.general_framework.util.Tools

class WaitingForCompensationDialog(context: Context, passengerResDriverAmount: Int, waitTime: Int) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_waiting_for_compensation)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
        val wfcfText = findViewById<TextView>(R.id.tv_wfcf_text)
        // The message is built only when the TextView exists. The amount is divided by 100f so
        // fractions survive: 1250 becomes 12.5f, where integer division would give 12. The result
        // is then formatted with the pattern "0.00".
        if (wfcfText != null){
            // Amount is in cents
            wfcfText.text = "已等待" + DateUtils.formatDuringBySecond(waitTime) + ",乘客还未上车\n" +
                    "当前取消可获得" + Tools.getDecimalF(passengerResDriverAmount / 100f, "0.00") + "元补偿"
        }
    }

    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_wfcf_cancel) != null) {
            findViewById<TextView>(R.id.tv_wfcf_cancel).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_wfcf_call_phone) != null) {
            findViewById<TextView>(R.id.tv_wfcf_call_phone).setOnClickListener(listener)
        }
        if (findViewById<ImageView>(R.id.iv_wfcf_close) != null) {
            findViewById<ImageView>(R.id.iv_wfcf_close).setOnClickListener(listener)
        }
    }

}
