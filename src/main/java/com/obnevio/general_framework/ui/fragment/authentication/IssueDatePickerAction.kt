/*
 * Opens a wheel date picker each time it is triggered and writes the chosen date into the
 * issue-date text view as year-MM-DD. Only that view's text changes, and fragment.issueDate is not
 * updated here.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.widget.TextView

import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.obnevio.driver.R

import io.reactivex.functions.Consumer

class IssueDatePickerAction(val fragment: DriverLicenseInformationFragment) : Consumer<Unit> {
    /**
     * The Unit argument is ignored, and every call builds and shows a new picker.
     */
    override fun accept(t: Unit?) {
        val picker = DatePicker(fragment._mActivity)
        picker.setOnDatePickedListener(object : OnDatePickedListener {
            override fun onDatePicked(year: Int, month: Int, day: Int) {
                // Values below 10 get a leading zero and larger ones stay as they are, so month 3
                // and day 7 give year-03-07, while month 11 and day 25 give year-11-25.
                val monthStr: String =
                    if (month < 10) {
                        "0${month}"
                    } else {
                        "${month}"
                    }

                val dayStr: String =
                    if (day < 10) {
                        "0${day}"
                    } else {
                        "${day}"
                    }
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_issue_date).setText("$year-$monthStr-$dayStr")
            }
        })



        picker.setBodyWidth(240)
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(0);

        wheelLayout.setDateLabel("年", "月", "日")
        // The two DateEntity.target values bound the selectable dates, and today is the starting
        // selection.
        wheelLayout.setRange(
            DateEntity.target(1980, 1, 1),
            DateEntity.target(2099, 1, 1),
            DateEntity.today()
        )
        // Multiplying by display density turns 2 dp into pixels, for example 6 px at density 3.0.
        wheelLayout.setIndicatorSize(2 * fragment.view!!.resources.displayMetrics.density) // 指示线高度
        picker.show()
    }
}
