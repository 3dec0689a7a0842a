/*
 * Shows a centred notice from the dialog_fj_user_message layout. Its heading and action label are
 * fixed in init, while the body arrives later through setMessage. One listener covers both the
 * action text and the close image.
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

class YQMessageDIalog(context: Context) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_fj_user_message)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
        findViewById<TextView>(R.id.tongzhi_tv).setText("通知")
        findViewById<TextView>(R.id.tv_messgae_dialog_zdl).setText("去上传")
    }

    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_messgae_dialog_zdl) != null) {
            findViewById<TextView>(R.id.tv_messgae_dialog_zdl).setOnClickListener(listener)
        }
        if (findViewById<ImageView>(R.id.close_img_icon) != null) {
            findViewById<ImageView>(R.id.close_img_icon).setOnClickListener(listener)
        }
    }

    /**
     * This can be called before or after show, since the views exist from construction. If the
     * layout has no body view, the call does nothing.
     */
    fun setMessage(msg:String){
        findViewById<TextView>(R.id.dialog_message_fj_user)?.setText(msg)
    }

}
