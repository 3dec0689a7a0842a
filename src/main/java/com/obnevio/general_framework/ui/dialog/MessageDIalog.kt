/*
 * Shows a centred, full-width message dialog whose text is given at construction and can be
 * replaced later. A text button and a close icon both report to one caller listener.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obnevio.driver.R

class MessageDIalog(context: Context,meg:String) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_fj_user_message)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The safe call makes a missing message view a silent no-op instead of a crash, here and
        // in setMessageStr.
        val mes = findViewById<TextView>(R.id.dialog_message_fj_user)
        mes?.text = meg
    }

    /**
     * Neither view dismisses the dialog on its own; the listener decides what each tap does.
     */
    fun setOnclickListener(listener: View.OnClickListener){

        if (findViewById<TextView>(R.id.tv_messgae_dialog_zdl) != null) {
            findViewById<TextView>(R.id.tv_messgae_dialog_zdl).setOnClickListener(listener)
        }
        if (findViewById<ImageView>(R.id.close_img_icon) != null) {
            findViewById<ImageView>(R.id.close_img_icon).setOnClickListener(listener)
        }

    }

    fun setMessageStr(str:String){
        val mes = findViewById<TextView>(R.id.dialog_message_fj_user)
        mes?.text = str
    }



}
