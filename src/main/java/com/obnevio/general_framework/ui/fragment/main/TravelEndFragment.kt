/*
 * Shows the end-of-trip screen: it reads the order id, phone number, commission flag and tag list
 * from its arguments, styles up to two tag labels, and asks MainViewModel for the driver bill and
 * the order details. Results come back through view-model LiveData observed in startObserve and
 * fill in the fee, duration and mileage. A coroutine counts down on the complete button for about
 * three seconds and then returns to MainFragment. The back arrow, the complete button, system back
 * and either outcome of the go-off-work request also return to MainFragment, and onDestroyView
 * cancels the countdown.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.tags
import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.DateUtils
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.blankj.utilcode.util.ToastUtils
import com.xzy.ui.xtoast.XToast

import java.io.Serializable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 行程结束
 */
class TravelEndFragment : BaseFragment<MainViewModel, ViewDataBinding>() {

    /**
     * Filled from arguments in initView and sent to both view-model queries; a missing argument
     * leaves it empty and the queries still run with it.
     */
    private var orderId: String = ""
    /**
     * Set from arguments, then replaced with the passenger phone suffix when order details arrive.
     */
    private var phoneNumber: String = ""
    private var freeCommission = false
    /**
     * Only lists of size 1 or 2 are drawn; null or any other size hides both tag labels.
     */
    private var tags: ArrayList<tags>? = null
    /**
     * Kept so onDestroyView can cancel the countdown coroutine.
     */
    private var timer: Job? = null

    companion object {
        /**
         * The bundle keys here must match the keys initView reads back.
         */
        fun newInstance(orderId: String, phoneNumber: String, freeCommission: Boolean, tags: ArrayList<tags>): TravelEndFragment {
            val args = Bundle()
            val fragment = TravelEndFragment()
            args.putString("orderId", orderId)
            args.putString("phoneNumber", phoneNumber)
            // ArrayList implements Serializable, so this cast always succeeds.
            args.putSerializable("tags", tags as Serializable)
            args.putBoolean("freeCommission", freeCommission)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_travel_end

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status-bar font and navigation icons keep them visible on the light bars, and
        // fitsSystemWindows pads the content below the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_layout)     //状态栏颜色，不写默认透明色
                .barColor(com.quasavik.kplibrary.R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }


    override fun initView(savedInstanceState: Bundle?) {
        // With null arguments every field keeps its default.
        arguments?.let {
            orderId = it.getString("orderId", "")
            phoneNumber = it.getString("phoneNumber", "")
            freeCommission = it.getBoolean("freeCommission", false)
            // The list's element type is not checked at runtime, so the cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            tags = it.getSerializable("tags") as ArrayList<tags>?
        }
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "行程结束"
        try {
            // With one tag, only the first label shows, using that tag's text on a rounded
            // rectangle in its background and font colors.
            if (tags != null && tags?.size == 1) {
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).text = tags?.get(0)?.tag
                val dw = GradientDrawable()
                dw.shape = GradientDrawable.RECTANGLE
                dw.cornerRadius = 30F
                // Color.parseColor throws on a null or malformed color string; the catch below
                // then skips the remaining styling and keeps whatever was already set.
                dw.setColor(Color.parseColor(tags?.get(0)?.backgroundColor))
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).background = dw
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).setTextColor(Color.parseColor(tags?.get(0)?.fontColor))

            } else if (tags != null && tags!!.size == 2) {
                //文字1
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).visibility = View.VISIBLE
                //文字2
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).visibility = View.VISIBLE

                // With two tags, index 0 styles the first label and index 1 the second.
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).text = tags?.get(0)?.tag
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).text = tags?.get(1)?.tag
                val dw1 = GradientDrawable()
                dw1.shape = GradientDrawable.RECTANGLE
                dw1.cornerRadius = 30F
                dw1.setColor(Color.parseColor(tags?.get(0)?.backgroundColor))
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).setTextColor(Color.parseColor(tags?.get(0)?.fontColor))
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).background = dw1
                val dw = GradientDrawable()
                dw.shape = GradientDrawable.RECTANGLE
                dw.cornerRadius = 30F
                dw.setColor(Color.parseColor(tags?.get(1)?.backgroundColor))
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).setTextColor(Color.parseColor(tags?.get(1)?.fontColor))
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).background = dw
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).setTextColor(Color.parseColor(tags?.get(1)?.fontColor))
            } else {

                // Null, empty or longer tag lists hide both labels.
                requireView().findViewById<TextView>(R.id.iv_order_item_tag_channel_tv_order_tg1).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.myd_oder_item_img_icon_tv_order_tg2).visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            // Errors are only printed, so the screen still loads without tag styling.
            e.printStackTrace()
        }


        // Both calls return no result here; their outcomes arrive through the LiveData observed in
        // startObserve.
        mViewModel.driverBill(orderId)
        mViewModel.queryOrderDetailInfo(orderId)
        /**
         * 倒计时开始
         */
        timer = GlobalScope.launch(Dispatchers.Main) {
            // The loop runs i = 3, 2, 1, 0. Each positive i shows the label with 3S, 2S or 1S and
            // then waits one second, and at i = 0 the fragment pops, so the return comes about
            // three seconds after initView.
            for (i in 3 downTo 0 step 1) {
                Log.w("timer", "计时：i=$i")
                if (i > 0) {
                    try {
                        // requireView throws once the view is gone, so the label update is wrapped
                        // in a try.
                        requireView().findViewById<Button>(R.id.btn_tef_complete).text = "继续听单${i}S"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    kotlinx.coroutines.delay(1000L)
                } else {
                    // This is the same destination the buttons and the back key use.
                    popTo(MainFragment::class.java, false)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initData() {
        // throttleFirst passes the first click and drops any others within one second, so a double
        // tap cannot pop twice.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    popTo(MainFragment::class.java, false)
                }


        requireView().findViewById<Button>(R.id.btn_tef_complete).clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Calls getclearStopWaitFlag before leaving; the back arrow does not.
                    mViewModel.getclearStopWaitFlag()
                    popTo(MainFragment::class.java, false)
                }

        // The safe calls allow a layout without this view. The click sends DriverWorkDto(0, …)
        // with the current map location, and the go-to-work observers handle the reply.
        requireView().findViewById<TextView>(R.id.btn_tef_knock_off_car)?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)
                ?.subscribe {
                    mViewModel.postDriverGoToWork(DriverWorkDto(0, PointInfo(1, KPSDK.getMapLocation().lat, KPSDK.getMapLocation().lng)))
                }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            //查询账单
            mDriverBillSuccess.observe(this@TravelEndFragment, Observer {
                if (it != null) {
                    // totalFee is divided by 100 and shown with two decimals, so 1234 becomes
                    // "12.34".
                    requireView().findViewById<TextView>(R.id.tv_tef_car_fee)?.text = Tools.getDecimalF(it.totalFee / 100f, "0.00")
                }
            })
            //查询订单详情
            mOrderDetailInfoSuccess.safeObserve(this@TravelEndFragment, Observer {
                if (it != null) {
                    it.travelSecond.let { second ->
                        if (second > 0) {
                            // A duration of zero or less leaves the text unchanged.
                            requireView().findViewById<TextView>(R.id.tv_tnf_order_time).text = DateUtils.formatDuringBySecond(second)
                        }
                    }
                    it.travelMetre.let { metre ->
                        if (metre > 0) {
                            // Metres become kilometres with one decimal: 12345 gives "12.3" and
                            // 500 gives "0.5", because the pattern keeps at least one integer
                            // digit.
                            val dis = metre / 1000f
                            val fnum = DecimalFormat("##0.0")
                            val dstr = fnum.format(dis)
                            requireView().findViewById<TextView>(R.id.tv_tnf_order_mileage).text = dstr
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_tnf_order_mileage).text = "0"
                        }
                    }
                    phoneNumber = it.passengerPhoneSuffix.toString()
                }
            })
            mOrderDetailInfoError.safeObserve(this@TravelEndFragment, Observer {
                if (it != null) {
                    // Code 110004 calls setLogin only when no LoginFragment is already on the
                    // stack, so repeated errors do not open a second one; every other code shows a
                    // toast.
                    if (it.errorCode == 110004) {
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(it.errorMsg, _mActivity as FragmentActivity, this@TravelEndFragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity as Activity, it.errorMsg)
                    }
                }
            })

            mDriverGoToWorkSuccess.observe(this@TravelEndFragment, Observer {
                // Only a result equal to "success" hides the keyboard and leaves this screen.
                if (it != null && it.result == "success") {
                    Tools.hideInputMethod(_mActivity as Activity)
                    popTo(MainFragment::class.java, false)
                    // Resetting stops a later observer from replaying this success; the null that
                    // comes back is ignored by the guard above.
                    this@apply.mDriverGoToWorkSuccess.value = null
                }
            })
            mDriverGoToWorkError.observe(this@TravelEndFragment, Observer {
                // resetting the value below re-delivers null to this observer
                if (it != null) {
                    // An error still leaves this screen, after its message is shown.
                    Tools.hideInputMethod(_mActivity as Activity)
                    ToastUtils.showShort(it.errorMsg)
                    popTo(MainFragment::class.java, false)
                    this@apply.mDriverGoToWorkError.value = null
                }
            })
        }
    }

    /**
     * Returning true consumes the back press, so the default pop does not also run.
     */
    override fun onBackPressedSupport(): Boolean {
        popTo(MainFragment::class.java, false)
        return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
        hideSoftInput()
        // Cancelling stops the countdown from calling requireView or popTo after the view is
        // destroyed.
        timer?.cancel()
    }
}
