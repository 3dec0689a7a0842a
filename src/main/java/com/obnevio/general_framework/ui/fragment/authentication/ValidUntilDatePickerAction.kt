/*
 * Opens a wheel date picker with a fixed title prompt and writes the chosen date into the
 * valid-until view as year-MM-DD. It matches IssueDatePickerAction in padding, range, labels and
 * sizing, and differs only in the target view and the visible title. Nothing on the fragment
 * changes apart from that view's text.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.view.View
import android.widget.TextView

import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.obnevio.driver.R

import io.reactivex.functions.Consumer

class ValidUntilDatePickerAction(val fragment: DriverLicenseInformationFragment) :
    Consumer<Unit> {
    override fun accept(t: Unit?) {
        val picker = DatePicker(fragment._mActivity)
        picker.setOnDatePickedListener(object : OnDatePickedListener {
            override fun onDatePicked(year: Int, month: Int, day: Int) {
                // Padding works as in the issue-date picker, so day 5 becomes 05 and month 12
                // stays 12.
                var monthStr: String =
                    if (month < 10) {
                        "0${month}"
                    } else {
                        "${month}"
                    }

                var dayStr: String =
                    if (day < 10) {
                        "0${day}"
                    } else {
                        "${day}"
                    }
                fragment.view!!.findViewById<TextView>(R.id.tv_dlif_valid_until)
                    .setText("$year-$monthStr-$dayStr")
            }
        })
        // The title view is made visible here to show the fixed prompt, while the issue-date
        // picker leaves it unchanged.
        picker.titleView.visibility = View.VISIBLE
        picker.titleView.text = "如为长期,则选择2099年1月1日"

        picker.setBodyWidth(240)
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(0);
        wheelLayout.setDateLabel("年", "月", "日")
        // Range and starting selection are the same as in IssueDatePickerAction, and the two
        // pickers work independently, with neither reading the other's view.
        wheelLayout.setRange(
            DateEntity.target(1980, 1, 1),
            DateEntity.target(2099, 1, 1),
            DateEntity.today()
        )
        wheelLayout.setIndicatorSize(2 * fragment.view!!.resources.displayMetrics.density) // 指示线高度
        picker.show()
    }

}
