/*
 * Displays a centred, full-width dialog showing the caller's remaker text, with a close icon and a
 * second text view, queding_textView3, both reporting to one listener.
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

class WalletAdapterDialog(context: Context, remaker: String) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_wallet_adapter)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );
        // The text is set once during init and there is no setter, so different text requires a
        // new dialog instance.
        findViewById<TextView>(R.id.remaker_wallet_dialog_tv).setText(remaker)


    }

    /**
     * The listener must branch on the clicked id, and either view is skipped if the layout lacks
     * it.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<ImageView>(R.id.iv_rtd_close) != null) {
            findViewById<ImageView>(R.id.iv_rtd_close).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.queding_textView3)!=null){
            findViewById<TextView>(R.id.queding_textView3).setOnClickListener(listener)
        }

    }

}
