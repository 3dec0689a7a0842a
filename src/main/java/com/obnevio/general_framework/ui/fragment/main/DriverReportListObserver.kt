/*
 * Turns the loaded driver report list into the state of the condition panel on MainFragment. Each
 * report's reportType picks one of four rows: 1 is sign, 2 is face mask, 3 is green code and 4 is
 * temperature. Its state of 0, 1 or 2 sets that row's label, text colour or background, and for
 * rows 2 to 4 whether the row is enabled. Row visibility is decided only after the whole list is
 * scanned, from flags that record which types appeared. The temperature row has two view groups,
 * and which one shows depends on whether temperature is the only type present.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverReportBean
import com.obnevio.general_framework.viewmodel.MainViewModel

class DriverReportListObserver<T>(private val viewModel: MainViewModel, private val fragment: MainFragment) : Observer<List<DriverReportBean>?> {
    override fun onChanged(it: List<DriverReportBean>?) {
        // This is called for every value, including the null written back at the end, so the
        // refresh indicator is always stopped.
        fragment.hideRefresh()
        if (it != null) {
            // An empty list hides the whole panel and leaves every row's text and enabled state as
            // it was before.
            if (it.isEmpty()) {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_condition)?.setVisibility(View.GONE)
            } else {
                // The four flags start false on each callback, so a type that is missing from this
                // list is hidden even if an earlier list contained it.
                var isSign = false
                var isMask = false
                var isGreen = false
                var isTe = false
                // Reports are applied in list order, so if a type appears twice, the later entry's
                // state sets the final label and colour. A state other than 0, 1 or 2 still marks
                // the type as present but leaves that row's previous text unchanged.
                for (index in it.indices) {
                    if (it[index].reportType == 1) {
                        isSign = true
                        when (it[index].state) {
                            0 -> {
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_sign)?.setText("待签署")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_sign).setTextColor(fragment.resources.getColor(R.color.color_FFA43C))
                                // signFlag copies the sign state onto the fragment. This method
                                // does not reset it when no type 1 report arrives, so it then
                                // keeps its earlier value.
                                fragment.signFlag = 0
                            }
                            1 -> {
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_sign)?.setText("今日已签")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_sign).setTextColor(fragment.resources.getColor(R.color.color_333333))
                                fragment.signFlag = 1
                            }
                            2 -> {
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_sign)?.setText("已失效")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_sign).setTextColor(fragment.resources.getColor(R.color.color_F77676))
                                fragment.signFlag = 2
                            }
                        }
                    }
                    if (it[index].reportType == 2) {
                        isMask = true
                        when (it[index].state) {
                            0 -> {
                                // For the face mask row, state 1 disables the row while states 0
                                // and 2 enable it. The green code and temperature rows below use
                                // the same rule.
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_face_mask)?.setEnabled(true)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_face_mask)?.setText("待上传")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_face_mask).setTextColor(fragment.resources.getColor(R.color.color_FFA43C))
                            }
                            1 -> {
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_face_mask)?.setEnabled(false)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_face_mask)?.setText("已上传")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_face_mask).setTextColor(fragment.resources.getColor(R.color.color_333333))
                            }
                            2 -> {
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_face_mask)?.setEnabled(true)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_face_mask)?.setText("已失效")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_face_mask).setTextColor(fragment.resources.getColor(R.color.color_F77676))
                            }
                        }
                    }
                    if (it[index].reportType == 3) {
                        isGreen = true
                        when (it[index].state) {
                            0 -> {
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_green_code)?.setText("待上传")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_green_code).setTextColor(fragment.resources.getColor(R.color.color_FFA43C))
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_green_code)?.setEnabled(true)
                            }
                            1 -> {
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_green_code)?.setText("已上传")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_green_code).setTextColor(fragment.resources.getColor(R.color.color_333333))
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_green_code)?.setEnabled(false)
                            }
                            2 -> {
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_green_code)?.setEnabled(true)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_green_code)?.setText("已失效")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_green_code).setTextColor(fragment.resources.getColor(R.color.color_F77676))
                            }
                        }
                    }

                    if (it[index].reportType == 4) {
                        isTe = true
                        when (it[index].state) {
                            0 -> {
                                // The same text, background and colour are written to both
                                // tv_if_temperature and tv_if_temperature1, because which of the
                                // two groups is visible is decided only after the loop.
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_temperature)?.setEnabled(true)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature)?.setText("待录入")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature).setBackgroundResource(R.drawable.index_temperature_bg)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature).setTextColor(fragment.resources.getColor(com.quasavik.kplibrary.R.color.white))

                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1)?.setText("待录入")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1).setBackgroundResource(R.drawable.index_temperature_bg)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1).setTextColor(fragment.resources.getColor(com.quasavik.kplibrary.R.color.white))
                            }
                            1 -> {
                                // In state 1 the row shows the reported animalHeat. A null or
                                // empty value falls back to the fixed label, so animalHeat "36.5"
                                // shows 36.5 and "" shows the label.
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature)?.setText(if (it[index].animalHeat == null || it[index].animalHeat == "") "已上传" else it[index].animalHeat)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature).setBackgroundResource(R.drawable.index_temperature_bg)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature).setTextColor(fragment.resources.getColor(com.quasavik.kplibrary.R.color.white))

                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1)?.setText(if (it[index].animalHeat == null || it[index].animalHeat == "") "已上传" else it[index].animalHeat)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1).setBackgroundResource(R.drawable.index_temperature_bg)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1).setTextColor(fragment.resources.getColor(com.quasavik.kplibrary.R.color.white))

                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_temperature)?.setEnabled(false)
                            }
                            2 -> {
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_temperature)?.setEnabled(true)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature)?.setText("已失效")
                                // Only state 2 switches to index_temperature_error_bg. States 0
                                // and 1 share index_temperature_bg, and all three use white text.
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature).setBackgroundResource(R.drawable.index_temperature_error_bg)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature).setTextColor(fragment.resources.getColor(com.quasavik.kplibrary.R.color.white))

                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1)?.setText("已失效")
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1).setBackgroundResource(R.drawable.index_temperature_error_bg)
                                fragment.requireView().findViewById<TextView>(R.id.tv_if_temperature1).setTextColor(fragment.resources.getColor(com.quasavik.kplibrary.R.color.white))
                            }
                        }
                    }
                }

                // The flags decide visibility row by row. For example, a list of [type 1 state 1,
                // type 4 state 0] shows the sign and temperature rows and hides the face mask and
                // green code rows.
                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_sign)?.setVisibility(if (isSign) View.VISIBLE else View.GONE)
                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_face_mask)?.setVisibility(if (isMask) View.VISIBLE else View.GONE)
                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_green_code)?.setVisibility(if (isGreen) View.VISIBLE else View.GONE)

                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_temperature)?.setVisibility(if (isTe) View.VISIBLE else View.GONE)

                // With only the temperature report present, the alternate temperature group is shown
                if (!isGreen && !isMask && !isSign) {
                    // This branch also runs when no known type is present at all, for example when
                    // every reportType is 5. The whole panel is then hidden below anyway.
                    fragment.requireView().findViewById<Group>(R.id.g_if_temperature1).visibility = View.VISIBLE
                    fragment.requireView().findViewById<Group>(R.id.g_if_temperature).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<Group>(R.id.g_if_temperature1).visibility = View.GONE
                    fragment.requireView().findViewById<Group>(R.id.g_if_temperature).visibility = View.VISIBLE
                }

                // The panel is shown if any of the four types appeared. A non-empty list whose
                // types all fall outside 1 to 4 hides it, just as an empty list does.
                if (!isSign && !isMask && !isGreen && !isTe) {
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_condition)?.setVisibility(View.GONE)
                } else {
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_condition)?.setVisibility(View.VISIBLE)
                }
            }
            // Clearing the value keeps the same list from being applied again to a later observer.
            // The null callback this triggers only calls hideRefresh. An empty list is cleared the
            // same way.
            viewModel.mDriverReportListSuccess.value = null
        }
    }
}
