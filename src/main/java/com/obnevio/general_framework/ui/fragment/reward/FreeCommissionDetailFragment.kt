/*
 * Shows the details of one free-commission activity passed in as a serialized DriverActivityBean.
 * newInstance stores the bean in the arguments, initView reads it back and fills the text views,
 * and initData makes the title row pop the fragment. Views are looked up through requireView on
 * every access, so they are only usable while the fragment has a view.
 */
package com.obnevio.general_framework.ui.fragment.reward

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment

import io.reactivex.functions.Consumer


import java.util.concurrent.TimeUnit

class FreeCommissionDetailFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    /**
     * Set once in initView from the arguments. Every later read uses !! and so relies on that.
     */
    private var driverActivity: DriverActivityBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment must be created through newInstance, otherwise the KEY_DRIVER argument is
        // absent and this cast throws.
        this.driverActivity = arguments?.getSerializable(KEY_DRIVER) as DriverActivityBean
        this.textView.text = if (this.driverActivity!!.taskStatus == 1) "进行中" else "未开始"
        this.tv_free_activity_date.text = this.driverActivity!!.startTime + "-" + this.driverActivity!!.endTime
        // The empty-string prefix turns the count into text, so 5 becomes "5单".
        this.tv_free_now_order_count.text = "" + this.driverActivity!!.currentOrderCnt + "单"
        this.tv_free_order_time.text = this.driverActivity!!.getReceivingTimeList()
        this.tv_free_desc.text = this.driverActivity!!.remarks
        var tvOrderType = tv_order_newweek_type
        var lyOrderType = ly_order_newweek_type
        val trafficParty = this.driverActivity!!.trafficParty
        // trafficParty 1 and 2 get their platform labels, and any other value gets the
        // unrestricted label. The row is made visible in every case.
        if (trafficParty == 1) {
            tvOrderType!!.text = "滴滴订单"
            lyOrderType.visibility = View.VISIBLE
        } else if (trafficParty == 2) {
            tvOrderType!!.text = "花小猪订单"
            lyOrderType.visibility = View.VISIBLE
        } else {
            tvOrderType!!.text = "不限制"
            lyOrderType.visibility = View.VISIBLE
        }
        val taskRewardInfoDtos = this.driverActivity!!.taskRewardInfoDtos
        // Only the first reward entry sets the rate. A null or empty list leaves tv_free_rate as
        // the layout had it. If getFreePercent returns 10, the text ends in "10%".
        if (taskRewardInfoDtos != null && !taskRewardInfoDtos.isEmpty()) {
            val sb = StringBuilder()
            sb.append("免佣比例：")
            sb.append(taskRewardInfoDtos[0].getFreePercent())
            sb.append("%")
            this.tv_free_rate.text = sb.toString()
        }
    }

    override fun initData() {
        // throttleFirst passes the first click and drops the rest for one second, so a double tap
        // pops only once.
        title_week_rl.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Unit> { pop() })

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_one_newweek_detail_w
    }

    companion object {
        /**
         * Bundle key shared by newInstance and initView.
         */
        private const val KEY_DRIVER = "KEY_DRIVER"
        fun newInstance(driverActivity: DriverActivityBean): FreeCommissionDetailFragment {
            val args = Bundle()
            val fragment = FreeCommissionDetailFragment()
            args.putSerializable(KEY_DRIVER, driverActivity)
            fragment.arguments = args
            return fragment
        }
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val title_week_rl: android.widget.LinearLayout get() = requireView().findViewById(R.id.title_week_rl)
    private val ly_order_newweek_type: android.widget.LinearLayout get() = requireView().findViewById(R.id.ly_order_newweek_type)
    private val tv_order_newweek_type: android.widget.TextView get() = requireView().findViewById(R.id.tv_order_newweek_type)
    private val textView: android.widget.TextView get() = requireView().findViewById(R.id.textView)
    private val tv_free_activity_date: android.widget.TextView get() = requireView().findViewById(R.id.tv_free_activity_date)
    private val tv_free_now_order_count: android.widget.TextView get() = requireView().findViewById(R.id.tv_free_now_order_count)
    private val tv_free_order_time: android.widget.TextView get() = requireView().findViewById(R.id.tv_free_order_time)
    private val tv_free_desc: android.widget.TextView get() = requireView().findViewById(R.id.tv_free_desc)
    private val tv_free_rate: android.widget.TextView get() = requireView().findViewById(R.id.tv_free_rate)
}
