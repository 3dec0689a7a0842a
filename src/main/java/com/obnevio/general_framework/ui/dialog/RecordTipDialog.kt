/*
 * Shows a centred, full-width tip dialog from a fixed layout whose only wired control is a close
 * icon.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.obnevio.driver.R

class RecordTipDialog(context: Context) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_record_tip)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * The close icon is the only view this reaches. A click does not dismiss the dialog unless the
     * listener does so.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<ImageView>(R.id.iv_rtd_close) != null) {
            findViewById<ImageView>(R.id.iv_rtd_close).setOnClickListener(listener)
        }
    }

}
