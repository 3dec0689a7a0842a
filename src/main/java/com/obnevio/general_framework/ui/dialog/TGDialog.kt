/*
 * Displays a centred notice built from a HomePageInfoBean. The bean's title and document text fill
 * the layout, and the confirm button gets a fixed label that replaces whatever the layout defines.
 * Callers then register one listener for both the confirm text and the cancel image. They may also
 * overwrite the body later with setMessageStr.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.HomePageInfoBean

class TGDialog(context: Context, bean: HomePageInfoBean) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.view_update_dialog_custom_hh)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        );

        val position = findViewById<TextView>(R.id.btn_update_sure)
        position.text="前往900行"
        // The server sends escaped line breaks
        val content: String = bean.downloadDocument.replace("\\n", "\n")
        Log.w("contenttxt",content)
        findViewById<TextView>(R.id.tv_update_content)?.setText(content)

        findViewById<TextView>(R.id.hh_title_dialog_tv)?.setText(bean.downloadDocumentTitle)
    }

    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.btn_update_sure) != null) {
            findViewById<TextView>(R.id.btn_update_sure).setOnClickListener(listener)
        }

        if (findViewById<ImageView>(R.id.btn_update_cancel) != null) {
            findViewById<ImageView>(R.id.btn_update_cancel).setOnClickListener(listener);
        }

    }

    fun setMessageStr(str: String) {
        findViewById<TextView>(R.id.tv_update_content)?.setText(str)
    }

}
