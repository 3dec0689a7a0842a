/*
 * Opens a bottom-anchored, full-width dialog with a close icon and two text choices,
 * tv_vd_paper_voucher and tv_vd_online_screenshot, each passed to one shared listener.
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

class VaccinationDialog(context: Context) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_vaccination)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * The three views share one listener, so it must branch on the view id to know which was
     * tapped. Nothing here dismisses the dialog, so the listener must handle that too, and any
     * view missing from the layout is skipped.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<ImageView>(R.id.iv_vd_close) != null) {
            findViewById<ImageView>(R.id.iv_vd_close).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_vd_paper_voucher) != null) {
            findViewById<TextView>(R.id.tv_vd_paper_voucher).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_vd_online_screenshot) != null) {
            findViewById<TextView>(R.id.tv_vd_online_screenshot).setOnClickListener(listener)
        }
    }

}
