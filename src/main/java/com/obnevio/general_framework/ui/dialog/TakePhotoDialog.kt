/*
 * Slides a full-width dialog up from the bottom of the screen holding three text options,
 * take_photo_tv, picture_tv and cancle_tv, all routed to a single listener supplied by the caller.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.obnevio.driver.R

class TakePhotoDialog(context: Context) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_take_photo)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * All three options reach one listener, so it must branch on the view id. The dialog neither
     * dismisses itself nor acts on a click and leaves both to the listener.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.take_photo_tv) != null) {
            findViewById<TextView>(R.id.take_photo_tv).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.picture_tv) != null) {
            findViewById<TextView>(R.id.picture_tv).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.cancle_tv) != null) {
            findViewById<TextView>(R.id.cancle_tv).setOnClickListener(listener)
        }
    }

}
