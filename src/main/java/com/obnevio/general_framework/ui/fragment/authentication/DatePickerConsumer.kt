/*
 * Opens a wheel date picker each time a Unit event arrives, then writes the chosen date into the
 * fragment's tv_vif_date view. Each call builds and configures a new picker before showing it. The
 * listener runs later, when the user confirms a date.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.widget.TextView

import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.obnevio.driver.R

import io.reactivex.functions.Consumer

internal class DatePickerConsumer(private val fragment: VehicleInformationFragment) :
        Consumer<Unit> {
    /**
     * A new DatePicker is created on every call, so no picker state carries over between events.
     */
    override fun accept(unit: Unit) {
        val picker = DatePicker(fragment._mActivity)
        picker.setOnDatePickedListener(object : OnDatePickedListener {
            override fun onDatePicked(year: Int, month: Int, day: Int) {
                // Zero-pad month and day to get a yyyy-MM-dd string
                val monthS = if (month < 10) "0$month" else month.toString()
                // For example, month 3 and day 7 become 03 and 07, while values of 10 or more are
                // used as they are.
                val dayS = if (day < 10) "0$day" else day.toString()
                fragment.view!!.findViewById<TextView>(R.id.tv_vif_date).text = "$year-$monthS-$dayS"
            }
        })
        picker.setBodyWidth(240)
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateLabel("年", "月", "日")
        // Today's date is passed as the third entity, after the two bounds that limit the wheels.
        picker.wheelLayout.setRange(
                DateEntity.target(1980, 1, 1),
                DateEntity.target(2060, 1, 1),
                DateEntity.today()
        )
        // The indicator size is multiplied by screen density, so it stays the same physical
        // thickness on every screen.
        picker.wheelLayout.setIndicatorSize(
                2 * fragment.view!!.resources.displayMetrics.density
        )
        picker.show()
    }
}
