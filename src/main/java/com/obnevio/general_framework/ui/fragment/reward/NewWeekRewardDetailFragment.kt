/*
 * Shows the detail screen for one weekly reward task, built from a DriverActivityBean passed in
 * through the fragment arguments. newInstance serializes the bean into a Bundle, and initView
 * reads it back under the same key. initView then fills the header texts, writes up to five reward
 * tier rows, and hides each metric column and its summary counter when no tier uses that metric.
 * initData wires a throttled back button. The arguments must be set through newInstance before the
 * view is initialised, because initView throws when the bean is absent.
 */
package com.obnevio.general_framework.ui.fragment.reward

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import java.util.concurrent.TimeUnit

class NewWeekRewardDetailFragment :
    BaseFragment<MainViewModel, ViewDataBinding>() {
    companion object {
        /**
         * Bundle key shared by newInstance for writing and by initView for reading; both must use
         * this constant or initView finds nothing.
         */
        private const val KEY_DRIVER = "KEY_DRIVER"

        /**
         * The only shown way to supply arguments; a fragment created with the bare constructor has
         * no bean and fails in initView.
         */
        fun newInstance(driverActivity: DriverActivityBean): NewWeekRewardDetailFragment {
            val fragment = NewWeekRewardDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                KEY_DRIVER,
                driverActivity
            )

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the bean read in initView so it stays on the fragment after the view is set up.
     */
    private var driverActivity: DriverActivityBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        // A missing argument or a bundle without KEY_DRIVER gives null here, and the elvis branch
        // throws a TypeCastException, so the screen cannot open without a bean.
        val activity =
            (arguments?.getSerializable(KEY_DRIVER) as DriverActivityBean?)
                ?: throw TypeCastException("null cannot be cast to non-null type com.obnevio.general_framework.bean.DriverActivityBean")
        this@NewWeekRewardDetailFragment.driverActivity = activity

        // taskStatus 1 selects the first label; every other value, including 0 or any unexpected
        // code, falls through to the second.
        requireView().findViewById<TextView>(R.id.textView).let {
            it.text = if (activity.taskStatus == 1)
                "进行中"
            else "未开始"
        }

        requireView().findViewById<TextView>(R.id.week_detil_title_tv).let {
            it.text = activity.taskName
        }

        requireView().findViewById<TextView>(R.id.tv_bottom_time).let {
            it.text = activity.getReceivingTimeList()
        }

        requireView().findViewById<TextView>(R.id.tv_bottom_activity_time).let {
            // Start and end times are joined with a plain hyphen as they come from the bean, with
            // no formatting applied here.
            it.text = "${activity.startTime}-${activity.endTime}"
        }

        requireView().findViewById<TextView>(R.id.tv_bottom_desc).let {
            it.text = activity.taskDesc
        }
        // The four flags start false and become true once any tier has a non-zero value for that
        // metric. They decide later which columns stay visible.
        val taskRewardInfoDtos = activity.taskRewardInfoDtos
        var isShowFinishOrder = false
        var isShowOnlineTime = false
        var isShowDealRate = false
        var isShowReward = false

        // A null or empty list skips the loop, so all four flags stay false and every metric
        // column is hidden below.
        if (!taskRewardInfoDtos.isNullOrEmpty()) {
            // Every entry updates the flags, but only indices 0 to 4 have a row in the when below.
            // A sixth or later tier still affects which columns show, yet gets no row of its own.
            for (i in 0 until taskRewardInfoDtos.size) {
                val taskRewardInfoDto = taskRewardInfoDtos[i]
                // Each check is independent, so one tier can switch on several columns. For
                // example, a tier with finishOrderCnt 20 and onlineTime 0 enables only the order
                // column.
                if (taskRewardInfoDto.finishOrderCnt != 0) {
                    isShowFinishOrder = true
                }
                if (taskRewardInfoDto.onlineTime != 0) {
                    isShowOnlineTime = true
                }
                if (taskRewardInfoDto.dealRate != 0) {
                    isShowDealRate = true
                }
                if (taskRewardInfoDto.fixAmount != 0) {
                    isShowReward = true
                }
                // Each branch fills the four cells of one fixed layout row and makes them visible,
                // so row n+1 shows the tier at index n. The branches differ only in view ids.
                when (i) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_week_size_ly_1).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.finishOrderCnt}单"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_time_ly_1).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.onlineTime}分钟"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_lv_ly_1).let {
                            it.visibility = View.VISIBLE
                            // dealRate is shown divided by 100, so the stored value is 100 times
                            // the percentage. A stored 9500 shows as 95%.
                            it.text = "${taskRewardInfoDto.dealRate / 100}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_money_ly_1).let {
                            it.visibility = View.VISIBLE
                            // fixAmount is divided by 100 before the yuan unit is appended. This
                            // assumes the stored amount is in hundredths, so 5000 shows as 50元.
                            it.text = "${taskRewardInfoDto.fixAmount / 100}元"
                        }
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_week_size_ly_2).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.finishOrderCnt}单"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_time_ly_2).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.onlineTime}分钟"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_lv_ly_2).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.dealRate / 100}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_money_ly_2).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.fixAmount / 100}元"
                        }
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_week_size_ly_3).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.finishOrderCnt}单"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_time_ly_3).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.onlineTime}分钟"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_lv_ly_3).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.dealRate / 100}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_money_ly_3).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.fixAmount / 100}元"
                        }
                    }
                    3 -> {
                        requireView().findViewById<TextView>(R.id.tv_week_size_ly_4).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.finishOrderCnt}单"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_time_ly_4).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.onlineTime}分钟"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_lv_ly_4).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.dealRate / 100}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_money_ly_4).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.fixAmount / 100}元"
                        }
                    }
                    4 -> {
                        requireView().findViewById<TextView>(R.id.tv_week_size_ly_5).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.finishOrderCnt}单"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_time_ly_5).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.onlineTime}分钟"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_lv_ly_5).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.dealRate / 100}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_week_money_ly_5).let {
                            it.visibility = View.VISIBLE
                            it.text = "${taskRewardInfoDto.fixAmount / 100}元"
                        }
                    }
                }
            }
        }
        // The order column is removed only when no tier had a non-zero order count. Otherwise the
        // top counter shows the driver's current order count next to the tier targets.
        if (!isShowFinishOrder) {
            requireView().findViewById<LinearLayout>(R.id.week_size_ly).let {
                it.visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_top_order_count).let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_top_order_count).let {
                it.text = activity.currentOrderCnt.toString()
            }
        }

        // The online-time column and its top counter follow the same rule. currentOnlineTime is
        // shown raw, while the tier cells carry a minutes suffix.
        if (!isShowOnlineTime) {
            requireView().findViewById<LinearLayout>(R.id.week_time_ly).let {
                it.visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_top_time).let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_top_time).let {
                it.text = activity.currentOnlineTime.toString()
            }
        }

        // currentDealRate gets the same divide-by-100 scaling as the tier cells, so the top figure
        // and the tier percentages stay comparable.
        if (!isShowDealRate) {
            requireView().findViewById<LinearLayout>(R.id.week_lv_ly).let {
                it.visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_top_rate).let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_top_rate).let {
                it.text = (activity.currentDealRate / 100).toString()
            }
        }
        // The reward column has no top summary counter, so only the column itself is hidden when
        // every fixAmount is zero.
        if (!isShowReward) {
            requireView().findViewById<LinearLayout>(R.id.week_money_ly).let {
                it.visibility = View.GONE
            }
        }
        // Every branch makes the traffic-party container visible, so it always shows. Values 1 and
        // 2 pick specific labels, and any other value, including unknown codes, falls into the
        // else label.
        when (activity.trafficParty) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.ly_order_one_newweek_type).let {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_order_one_newweek_type).let {
                    it.text = "滴滴订单"
                }
            }
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.ly_order_one_newweek_type).let {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_order_one_newweek_type).let {
                    it.text = "花小猪订单"
                }
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.ly_order_one_newweek_type).let {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_order_one_newweek_type).let {
                    it.text = "不限制"
                }
            }

        }
    }

    /**
     * Runs after initView in the base class flow and only attaches listeners, so it does not
     * depend on the bean.
     */
    override fun initData() {
        // Clicks are throttled with throttleFirst. The first tap within each one-second window
        // triggers pop(), and extra taps in that window are dropped, so a double tap does not pop
        // twice.
        requireView().findViewById<ImageView>(R.id.week_detil_back).let { imageView ->
            imageView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    pop()
                }
        }
    }

    /**
     * The layout must contain every id looked up in initView and initData. Otherwise findViewById
     * returns null and the non-null TextView or LinearLayout access fails.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_one_newweek_detail_b
    }

}
