/*
 * Presents a bottom-anchored, full-width dialog with two contact rows and a cancel text,
 * forwarding every tap to one listener set by the caller.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.obnevio.driver.R

class TelephoneDialog(context: Context) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_telephone)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * Each contact row registers both its container LinearLayout and its inner TextView. A tap
     * therefore reaches the listener whether it lands on the text or elsewhere in the row, and the
     * listener sees two possible ids per row that it must treat alike. Views absent from the
     * layout are skipped one by one.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<LinearLayout>(R.id.tele_service_ly) != null) {
            findViewById<LinearLayout>(R.id.tele_service_ly).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tele_service_ly_tv) != null) {
            findViewById<TextView>(R.id.tele_service_ly_tv).setOnClickListener(listener)
        }
        if (findViewById<LinearLayout>(R.id.tele_phone_ly) != null) {
            findViewById<LinearLayout>(R.id.tele_phone_ly).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tele_phone_ly_tv) != null) {
            findViewById<TextView>(R.id.tele_phone_ly_tv).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.cancle_tv) != null) {
            findViewById<TextView>(R.id.cancle_tv).setOnClickListener(listener)
        }
    }

}
