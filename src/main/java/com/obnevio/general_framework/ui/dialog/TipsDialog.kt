/*
 * Shows a titled notice with one button that runs an optional callback and then closes the dialog.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.obnevio.driver.R

/**
 *  Description:提示弹窗
 */
class TipsDialog(
    context: Context,
    private val contentText:String,
    private val btnText: String = "确定",
    private val titleText: String = "提示",
    private val onClick: (() -> Unit)? = null) :
    Dialog(context) {

    /**
     * Content is bound here on first creation, not in the constructor. Outside touches no longer
     * dismiss the dialog, though the back key still cancels it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tips)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tv_tips_dialog_content).text = contentText
        findViewById<TextView>(R.id.tv_tips_dialog_title).text = titleText
        val btn = findViewById<TextView>(R.id.btn_tips_dialog)
        btn.text = btnText
        btn.setOnClickListener {
            onClick?.invoke()
            dismiss()
        }
    }

}
