/*
 * Supplies the custom-layout hook for the temperature picker dialog. It wires the agree button to
 * the fragment's temperatureTodayDialog, so a tap first returns the picked data and then dismisses
 * the dialog.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.CustomListener
import com.obnevio.driver.R

internal class TemperatureTodayCustomListener internal constructor(private val fragment: MainFragment) :
        CustomListener {
    override fun customLayout(v: View) {
        val btn_epcf_agree: TextView
        btn_epcf_agree = v.findViewById<TextView>(R.id.btn_epcf_agree)
        btn_epcf_agree.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(it: View) {
                // returnData runs before dismiss; both calls are skipped if the fragment's dialog
                // field is null.
                fragment.temperatureTodayDialog?.returnData()
                fragment.temperatureTodayDialog?.dismiss()
            }
        })
    }
}
