/*
 * Applies a fetched extra-fee configuration to the expense confirmation screen by writing the
 * fragment's otherFeeConfig, mExpenseConfirmationList and adapter, and by toggling views found by
 * ID. The refresh indicator is stopped first, and a response with errorCode 0 then takes one of
 * three paths. A valuation type other than 0 shows the fixed-price layout and empties the fee
 * list. Type 0 with null data, or with no positive maximum, hides the fee section. Otherwise each
 * fee kind's checkbox and list entry is kept or dropped according to its own maximum. The LiveData
 * is cleared last so the same result is not applied twice.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OtherFeeConfigBean
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class OtherFeeConfigSuccessObserver(val model: MainViewModel, val fragment: ExpenseConfirmationFragment) :
    Observer<HttpResult<OtherFeeConfigBean>> {

    override fun onChanged(t: HttpResult<OtherFeeConfigBean>?) {
        // Stopping the refresh first means it ends on every delivery, including responses with a
        // non-zero errorCode and the null this observer writes back at the end.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl_ecf_refresh)?.finishRefresh()
        t?.let {
            // A non-zero errorCode changes no view here, and the response is only cleared at the
            // end.
            if (0 == it.errorCode) {
                // With valuation type 0 the fixed-price icon is hidden and the tip shown, while
                // any other type takes the else branch further down.
                if (0 == fragment.valuationType) {
                    fragment.requireView().findViewById<ImageView>(R.id.iv_ecf_fixed_price)?.visibility =
                        View.GONE
                    fragment.requireView().findViewById<TextView>(R.id.tv_ecf_ecfer_tip)?.visibility =
                        View.VISIBLE
                    // The config is stored on the fragment before it is checked because every
                    // later block reads fragment.otherFeeConfig rather than this lambda value.
                    it.data?.let {
                        fragment.otherFeeConfig = it
                        fragment.otherFeeConfig?.run {
                            // No extra fee is configured: hide the whole fee section
                            if (((highSpeedFeeMaxVal ?: 0) <= 0)
                                && ((othersFeeMaxVal ?: 0) <= 0)
                                && ((parkingFeeMaxVal ?: 0) <= 0)
                                && ((roadBridgeFeeMaxVal ?: 0) <= 0)
                            ) {
                                // The stored config is dropped and the fee list emptied, and
                                // notifyDataSetChanged makes the adapter show no rows.
                                fragment.otherFeeConfig = null
                                fragment.mExpenseConfirmationList?.clear()
                                fragment.mExpenseConfirmationAdapter?.notifyDataSetChanged()

                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_content2)?.visibility =
                                    View.GONE
                                fragment.requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee)?.visibility =
                                    View.GONE
                                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_fixed_price)?.visibility =
                                    View.GONE
                                fragment.requireView().findViewById<TextView>(R.id.tv_ect_fixed_price_desc3)?.visibility =
                                    View.GONE
                                // return@let leaves the it.data?.let lambda with Unit, so the ?:
                                // run branch below is skipped and control goes straight to
                                // clearing the LiveData. For example, all four maxima at 0 or null
                                // end here.
                                return@let
                            }
                        }

                        // Each of the four blocks shows its checkbox when its maximum is above 0;
                        // otherwise it hides the checkbox and removes the first list entry of the
                        // matching type (0 with high-speed, 3 with other, 2 with parking, 1 with
                        // road and bridge). For example, highSpeedFeeMaxVal 50 with the other
                        // three at 0 leaves only the high-speed checkbox and drops the entries of
                        // types 3, 2 and 1.
                        fragment.otherFeeConfig?.run {
                            if ((highSpeedFeeMaxVal ?: 0) > 0) {
                                fragment.requireView()
                                    .findViewById<CheckBox>(R.id.cb_ecf_high_speed_fee)?.visibility =
                                    View.VISIBLE
                            } else {
                                fragment.requireView()
                                    .findViewById<CheckBox>(R.id.cb_ecf_high_speed_fee)?.visibility =
                                    View.GONE
                                // The index only advances when nothing is removed, since the loop
                                // breaks right after removeAt.
                                var i = 0
                                while (i < fragment.mExpenseConfirmationList.size) {
                                    if (0 == fragment.mExpenseConfirmationList[i].type) {
                                        fragment.mExpenseConfirmationList.removeAt(i)
                                        break
                                    }
                                    i++
                                }
                            }
                        }
                        fragment.otherFeeConfig?.run {
                            if ((othersFeeMaxVal ?: 0) > 0) {
                                fragment.requireView().findViewById<CheckBox>(R.id.cb_ecf_other_fee)?.visibility =
                                    View.VISIBLE
                            } else {
                                fragment.requireView().findViewById<CheckBox>(R.id.cb_ecf_other_fee)?.visibility =
                                    View.GONE
                                var i = 0
                                while (i < fragment.mExpenseConfirmationList.size) {
                                    if (3 == fragment.mExpenseConfirmationList[i].type) {
                                        fragment.mExpenseConfirmationList.removeAt(i)
                                        break
                                    }
                                    i++
                                }
                            }
                        }
                        fragment.otherFeeConfig?.run {
                            if ((parkingFeeMaxVal ?: 0) > 0) {
                                fragment.requireView().findViewById<CheckBox>(R.id.cb_ecf_parking_rate)?.visibility =
                                    View.VISIBLE
                            } else {
                                fragment.requireView().findViewById<CheckBox>(R.id.cb_ecf_parking_rate)?.visibility =
                                    View.GONE
                                var i = 0
                                while (i < fragment.mExpenseConfirmationList.size) {
                                    if (2 == fragment.mExpenseConfirmationList[i].type) {
                                        fragment.mExpenseConfirmationList.removeAt(i)
                                        break
                                    }
                                    i++
                                }
                            }
                        }
                        fragment.otherFeeConfig?.run {
                            if ((roadBridgeFeeMaxVal ?: 0) > 0) {
                                fragment.requireView()
                                    .findViewById<CheckBox>(R.id.cb_ecf_road_and_bridge_fee)?.visibility =
                                    View.VISIBLE
                            } else {
                                fragment.requireView()
                                    .findViewById<CheckBox>(R.id.cb_ecf_road_and_bridge_fee)?.visibility =
                                    View.GONE
                                var i = 0
                                while (i < fragment.mExpenseConfirmationList.size) {
                                    if (1 == fragment.mExpenseConfirmationList[i].type) {
                                        fragment.mExpenseConfirmationList.removeAt(i)
                                        break
                                    }
                                    i++
                                }
                            }
                        }
                        // sortByNumber runs after all four removals, so it works on the trimmed
                        // list.
                        fragment.sortByNumber()

                        // With at least one positive maximum, the fee content, the list and the
                        // lower description are shown, and the fixed-price layout stays hidden.
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_content2)?.visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee)?.visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_fixed_price)?.visibility =
                            View.GONE
                        fragment.requireView().findViewById<TextView>(R.id.tv_ect_fixed_price_desc3)?.visibility =
                            View.VISIBLE
                    } ?: run {
                        fragment.otherFeeConfig = null
                        fragment.mExpenseConfirmationList?.clear()
                        fragment.mExpenseConfirmationAdapter?.notifyDataSetChanged()

                        fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_content2)?.visibility =
                            View.GONE
                        fragment.requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee)?.visibility =
                            View.GONE
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_fixed_price)?.visibility =
                            View.GONE
                        fragment.requireView().findViewById<TextView>(R.id.tv_ect_fixed_price_desc3)?.visibility =
                            View.GONE
                    }
                } else {
                    // Any valuation type other than 0 shows the fixed-price icon and layout, hides
                    // the lower description, and drops any stored config and fee rows.
                    fragment.requireView().findViewById<ImageView>(R.id.iv_ecf_fixed_price)?.visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tv_ecf_ecfer_tip)?.visibility =
                        View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tv_ect_fixed_price_desc3)?.visibility =
                        View.GONE


                    fragment.otherFeeConfig = null
                    fragment.mExpenseConfirmationList?.clear()
                    fragment.mExpenseConfirmationAdapter?.notifyDataSetChanged()

                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_content2)?.visibility =
                        View.GONE
                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_ecf_fee)?.visibility =
                        View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_ect_fixed_price)?.visibility =
                        View.VISIBLE
                }
            }

            // Runs for every non-null response whatever its errorCode, so a stale result is not
            // reapplied when the LiveData delivers again. The null this write triggers only stops
            // the refresh again.
            model.mOtherFeeConfigSuccess.value = null
        }
    }
}
