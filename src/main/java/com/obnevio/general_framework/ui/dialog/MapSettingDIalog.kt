/*
 * Shows a bottom-anchored, full-width sheet with five tappable rows. Every tap goes to one caller
 * listener, which has to tell the rows apart by view id.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.obnevio.driver.R

class MapSettingDIalog(context: Context) : Dialog(context, R.style.dialog) {

    /**
     * Bottom gravity with wrap-content height makes the sheet sit on the screen edge and be only
     * as tall as its rows.
     */
    init {
        setContentView(R.layout.dialog_map_setting)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Each view is looked up and null-checked first, so a layout that lacks one of these ids
     * leaves that row without a handler instead of throwing. The same listener goes on all five
     * views, including the cancel row, so closing the sheet is the listener's job.
     */
    fun setOnclickListener(listener: View.OnClickListener) {

        if (findViewById<LinearLayout>(R.id.gd_map_ly_tv) != null) {
            findViewById<LinearLayout>(R.id.gd_map_ly_tv).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tele_service_ly_tv) != null) {
            findViewById<TextView>(R.id.tele_service_ly_tv).setOnClickListener(listener)
        }
        if (findViewById<LinearLayout>(R.id.bd_map_ly_tv) != null) {
            findViewById<LinearLayout>(R.id.bd_map_ly_tv).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.tele_phone_ly_tv) != null) {
            findViewById<TextView>(R.id.tele_phone_ly_tv).setOnClickListener(listener)
        }
        if (findViewById<TextView>(R.id.map_cancle_tv) != null) {
            findViewById<TextView>(R.id.map_cancle_tv).setOnClickListener(listener)
        }

    }


}
