/*
 * Builds a centred, full-width confirmation dialog. Its two message lines and both button labels
 * are taken straight from the constructor arguments, and the caller then attaches one click
 * listener that serves both buttons.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.obnevio.driver.R

class PerminssionRemindDialog(context: Context, text1: String, text2: String, cancel: String, sure: String) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_permission_remind)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
        findViewById<TextView>(R.id.tv_prd_text1).setText(text1)
        findViewById<TextView>(R.id.tv_prd_text2).setText(text2)
        findViewById<TextView>(R.id.tv_prd_cancel).setText(cancel)
        findViewById<TextView>(R.id.tv_prd_sure).setText(sure)
    }

    /**
     * The same listener handles cancel and confirm, so it must tell them apart by the clicked
     * view's id. A button missing from the layout is skipped without error.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_prd_cancel) != null) {
            findViewById<TextView>(R.id.tv_prd_cancel).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tv_prd_sure) != null) {
            findViewById<TextView>(R.id.tv_prd_sure).setOnClickListener(listener)
        }
    }

}
