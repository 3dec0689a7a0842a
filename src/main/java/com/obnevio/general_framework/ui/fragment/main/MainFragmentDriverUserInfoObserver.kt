/*
 * Applies a non-null DriverUserInfoBean from mDriverUserInfoSuccess to the home screen. It passes
 * the vehicle number to KPSDK and stores isInoculate in SpUtil. It fills the reminder banner
 * (rl_if_order_remind and its two text views) according to reviewStatus, and shows or hides the
 * invite image depending on whether an activity is attached. Views are looked up through
 * mainFragment.view with safe calls, so these updates are skipped without error when the fragment
 * has no view.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.MainViewModel

/**
 * mDriverUserInfoSuccess  监听
 */
internal class MainFragmentDriverUserInfoObserver(private val viewModel: MainViewModel, private val mainFragment: MainFragment) : Observer<DriverUserInfoBean> {
    override fun onChanged(it: DriverUserInfoBean?) {
        if (it != null) {
            val vehicleNo = it.vehicleNo
            // Only a non-null, non-empty vehicle number is passed to KPSDK; otherwise KPSDK is not
            // called.
            if (vehicleNo != null && vehicleNo != "")
                KPSDK.setVehicleNo(vehicleNo)
            // Requires isInoculate to be non-null: the !! throws otherwise, before any banner or
            // invite update runs and before the value is cleared.
            SpUtil.saveValue("isInoculate", it.isInoculate!!)
            // Each listed status sets the remind text and shows the banner. Statuses -1 and 2 to 6
            // also set and show the action text, while status 1 hides it. Any other value matches
            // no branch and leaves the banner as it was.
            when (it.reviewStatus) {
                -1 -> {
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_remind)?.text = "实名认证成功后，方可出车哦"
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.text = "去认证"
                    mainFragment.view?.findViewById<RelativeLayout>(R.id.rl_if_order_remind)?.visibility = View.VISIBLE
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.visibility = View.VISIBLE
                }
                // Status 1 keeps the banner visible as a plain information area, so the action
                // text is hidden instead of being given a label.
                1 -> {
                    mainFragment.view?.findViewById<RelativeLayout>(R.id.rl_if_order_remind)?.visibility = View.VISIBLE
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_remind)?.text = "订单消息/今日出车需填写信息展示区"
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.visibility = View.GONE
                }

                2 -> {
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_remind)?.text = "实名认证失败"
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.text = "去查看"
                    mainFragment.view?.findViewById<RelativeLayout>(R.id.rl_if_order_remind)?.visibility = View.VISIBLE
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.visibility = View.VISIBLE
                }
                3 -> {
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_remind)?.text = "证件不全"
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.text = "去补全"
                    mainFragment.view?.findViewById<RelativeLayout>(R.id.rl_if_order_remind)?.visibility = View.VISIBLE
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.visibility = View.VISIBLE
                }
                4 -> {
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_remind)?.text = "证件已过期"
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.text = "请尽快更新"
                    mainFragment.view?.findViewById<RelativeLayout>(R.id.rl_if_order_remind)?.visibility = View.VISIBLE
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.visibility = View.VISIBLE
                }
                5 -> {
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_remind)?.text = "证件审核中"
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.text = "去查看"
                    mainFragment.view?.findViewById<RelativeLayout>(R.id.rl_if_order_remind)?.visibility = View.VISIBLE
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.visibility = View.VISIBLE
                }
                6 -> {
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_remind)?.text = "证件即将过期"
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.text = "请尽快更新"
                    mainFragment.view?.findViewById<RelativeLayout>(R.id.rl_if_order_remind)?.visibility = View.VISIBLE
                    mainFragment.view?.findViewById<TextView>(R.id.tv_if_appointment_time)?.visibility = View.VISIBLE
                }
            }
            // The invite image is shown only when both invAct and its actInfoVo are present.
            // Glide, bound to the activity, loads actUrl into it with 5-pixel rounded corners and
            // shows invite_drivers_to_register until the load finishes. The final !! requires the
            // fragment's view to exist here.
            if (it.invAct?.actInfoVo != null) {
                mainFragment.view?.findViewById<ImageView>(R.id.home_iv_uf_invite)?.visibility = View.VISIBLE
                Glide.with(mainFragment._mActivity as FragmentActivity).load(it.invAct!!.actInfoVo!!.actUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(5))).placeholder(R.drawable.invite_drivers_to_register).into(mainFragment.view?.findViewById<ImageView>(R.id.home_iv_uf_invite)!!)
            } else mainFragment.view?.findViewById<ImageView>(R.id.home_iv_uf_invite)?.visibility = View.GONE
            // Resetting to null calls onChanged(null), which does nothing, and stops LiveData from
            // delivering this bean again to a newly attached observer.
            viewModel.mDriverUserInfoSuccess.value = null
        }

    }
}
