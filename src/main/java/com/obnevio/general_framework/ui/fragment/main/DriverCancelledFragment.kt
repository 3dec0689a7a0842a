/*
 * Shows the screen where a driver cancels an order. It reads the cancel data and order id from its
 * arguments, lists the cancel reasons as a single-choice list, and sends the chosen reason with
 * the current location to the view model. On start it asks the view model whether cancellation can
 * begin. If the returned time is still ahead, a countdown shows how long until a no-fault cancel
 * and changes the button label when it ends. Results arrive through LiveData observers, each of
 * which resets its value to null after handling so a later delivery of the same value is ignored.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.bean.CancelTag
import com.obnevio.general_framework.net.info.CancelOrderInfo
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.ui.adapter.DriverCancelledAdapter
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xzy.ui.xtoast.XToast
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import java.util.concurrent.TimeUnit

class DriverCancelledFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    /**
     * Stays "" when the argument is missing, and is sent as is to both getCanCancelStart and
     * cancelOrder.
     */
    private var orderId: String = ""
    override fun getLayoutResId(): Int = R.layout.fragment_driver_cancelled
    private val mDriverCancelledAdapter by lazy { DriverCancelledAdapter() }
    /**
     * Backing list handed to the adapter through setNewData; the selection flags on these items
     * are changed in place when a row is tapped.
     */
    var cancelTags: ArrayList<CancelTag> = arrayListOf()

    var canDriverCancelBean: CanDriverCancelBean? = null

    /**
     * Remains null until a reason row is tapped; the null is passed straight into CancelOrderInfo.
     */
    var reason: String? = null
    var tagId: Int? = null

    /**
     * Created at most once per fragment instance because of the null check before daoTimer, and
     * cancelled in onDestroy.
     */
    var timer: CountDownTimer? = null
    override fun initImmersionBar() {
        super.initImmersionBar()
        (ImmersionBar.with(this))
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true).fitsSystemWindows(true)
            .init()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultVerticalAnimator()
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            canDriverCancelBean =
                (it.getSerializable("cancelData") as CanDriverCancelBean?)
            orderId = it.getString("orderId", "")
        }
        val rv_dcf_reason = requireView().findViewById<RecyclerView>(R.id.rv_dcf_reason)
        rv_dcf_reason.layoutManager = LinearLayoutManager(_mActivity)
        rv_dcf_reason.adapter = mDriverCancelledAdapter


        requireView().findViewById<Button>(R.id.btn_dcf_to_cancel)?.isClickable = false
        mDriverCancelledAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_dca_reason -> {

                    // Keeps exactly one reason chosen: every other tag is cleared, then the tapped
                    // one is set. For example, tapping position 2 of four rows leaves only index 2
                    // chosen, and notifyDataSetChanged redraws all rows so the old mark
                    // disappears.
                    cancelTags.indices.forEach {
                        if (it != position) {
                            cancelTags[it].isChose = false
                        }
                    }

                    cancelTags[position].isChose = true
                    tagId = cancelTags[position].id
                    reason = cancelTags[position].tag

                    mDriverCancelledAdapter?.notifyDataSetChanged()
                    // The button is restyled and made clickable only after a reason exists, so
                    // reason and tagId are filled before a submit.
                    requireView().findViewById<Button>(R.id.btn_dcf_to_cancel)
                        ?.setBackgroundResource(R.drawable.index_btn_default_press_bg)

                    requireView().findViewById<Button>(R.id.btn_dcf_to_cancel)?.isClickable = true

                }
                else -> {

                }
            }
        }

        // Tags are copied only when the bean holds a non-empty list; otherwise the adapter is
        // never given data.
        if (canDriverCancelBean != null && canDriverCancelBean?.cancelTags != null && canDriverCancelBean?.cancelTags!!.isNotEmpty()) {
            cancelTags?.clear()
            cancelTags?.addAll(canDriverCancelBean?.cancelTags!!)
            mDriverCancelledAdapter?.setNewData(cancelTags)
        }
        // With a null bean, toString on the nullable value gives the text "null".
        requireView().findViewById<TextView>(R.id.tv_dcf_cancel_number).text =
            canDriverCancelBean?.remainingTimes.toString()

        // The answer comes back through mCanCancelStartSuccess or mCanCancelStaetError, observed
        // in startObserve.
        mViewModel.getCanCancelStart(orderId)
    }

    override fun initData() {
        // throttleFirst keeps only the first tap in each one-second window, so a double tap
        // triggers one pop or one cancel request.
        requireView().findViewById<ImageView>(R.id.iv_dcf_close)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }

        requireView().findViewById<Button>(R.id.btn_dcf_to_cancel)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {

                mViewModel.cancelOrder(
                    CancelOrderInfo(
                        orderId, PointInfo(
                            1,
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lat else null,
                            if (KPSDK.getMapLocation() != null) KPSDK.getMapLocation().lng else null
                        ),
                        reason, tagId
                    )
                )
            }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {

            mCancelOrderSuccess.observe(
                this@DriverCancelledFragment, Observer {
                    if (it != null) {
                        XToast.showCustomToast(_mActivity, "取消成功")
                        // The false argument keeps MainFragment itself on the stack. The bus event
                        // then tells any listener on "driverCancelOrder" that the order was
                        // cancelled.
                        popTo(MainFragment::class.java, false)
                        LiveEventBus.get<Any>("driverCancelOrder").post("1")
                        mCancelOrderSuccess.value =
                            null
                    }
                }

            )

            mCancelOrderError.observe(
                this@DriverCancelledFragment, Observer {
                    if (it != null) {
                        // Code 110004 routes to setLogin, but only when no LoginFragment is
                        // already found, so a second login screen is not stacked. Any other code
                        // just shows its message.
                        if (it.errorCode == 110004) {
                            var fragmentByTag = findFragment(LoginFragment::class.java)
                            if (fragmentByTag == null) {
                                setLogin(it.errorMsg,_mActivity as FragmentActivity,this@DriverCancelledFragment)

                            }
                        } else {
                            XToast.showCustomToast(_mActivity, it.errorMsg)
                        }
                        mCancelOrderError.value =
                            null
                    }
                }

            )


            mCanCancelStartSuccess.observe(
                this@DriverCancelledFragment, Observer {
                    if (it != null) {
                        var starttime = System.currentTimeMillis()
                        // timeMillis is treated as seconds. Division binds before subtraction, so
                        // only the current time is converted. For example, timeMillis 1000060 with
                        // 1000000000 ms now gives 1000060 - 1000000 = 60 seconds left.
                        var endtime = (it.timeMillis - starttime / 1000)
                        Log.w("time", "endtime===" + endtime)
                        Log.w("time", "starttime===" + starttime / 1000)
                        Log.w("time", "it.timeMillis===" + it.timeMillis)
                        if (endtime > 0) {

                            requireView().findViewById<TextView>(R.id.tv_dcf_cancel_starttime)
                                .visibility = View.VISIBLE
                            // Repeated success values do not start a second countdown over the
                            // first one.
                            if (timer == null){
                                daoTimer(endtime)
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_dcf_cancel_starttime)
                                .visibility = View.GONE
                        }
                    }
                }

            )


            mCanCancelStaetError.observe(
                this@DriverCancelledFragment, Observer {
                    if (it != null) {
                        // Same handling as the cancel error: code 110004 opens login unless a
                        // LoginFragment exists, and any other code is shown as a toast.
                        if (it.errorCode == 110004) {
                            var fragmentByTag = findFragment(LoginFragment::class.java)
                            if (fragmentByTag == null) {
                                setLogin(it.errorMsg,_mActivity as FragmentActivity,this@DriverCancelledFragment)
                            }
                        } else {
                            XToast.showCustomToast(_mActivity, it.errorMsg)
                        }
                        mCanCancelStaetError.value =
                            null
                    }
                }

            )

        }
    }

    /**
     * Converts seconds to milliseconds and ticks once per second. Each tick rewrites the hint
     * through cal and sets the button label, and onFinish hides the hint and sets the no-fault
     * label.
     */
    fun daoTimer(time: Long){
        var timelong = time * 1000L

        timer = object : CountDownTimer(timelong, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59500 ms shows as 59 seconds.
                var millisUntilFinished = millisUntilFinished / 1000
                requireView().findViewById<TextView>(R.id.tv_dcf_cancel_starttime)
                    .setText(cal(millisUntilFinished.toInt()) + "后可无责取消（无责取消不计取消机会)")
                requireView().findViewById<Button>(R.id.btn_dcf_to_cancel).text =
                    "确认取消"
            }


            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.tv_dcf_cancel_starttime)
                    .visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_dcf_to_cancel).text =
                    "无责取消"
            }
        }

        timer?.start()
    }

    /**
     * Formats seconds as minutes and seconds. For up to 3600 seconds the minutes are second/60, so
     * 125 gives 2分5秒 and 3600 gives 60分0秒. Above 3600 only the remainder within the hour is used,
     * so 3725 also gives 2分5秒.
     */
    fun cal(second:Int):String{
        var temp =0
        var temp2 =0
        var temp3 =0
        temp = second % 3600
        if(second > 3600){
            // hours are computed but not shown in the result
            val hours = second/3600
            if(temp!=0){
                if(temp>=60){
                    temp2 = temp/60
                    if(temp%60!=0){
                        temp3 = temp%60
                    }
                }else{
                    temp3 = temp
                }
            }
        }else{
            temp2 = second/60
            if(second%60!=0){
                temp3 = second%60
            }
        }
        return ""+temp2+"分"+temp3+"秒"
    }
    /**
     * Drops the last three decimal digits of the number's text, which truncates milliseconds to
     * seconds. For example, 12345 gives 12. Null or a value of three digits or fewer gives 0, and
     * a leading part beyond the Int range makes Integer.valueOf throw.
     */
    fun getSecondTimestamp(time: Long?): Int {
        if (null == time) {
            return 0
        }
        var timestamp = time.toString()
        var length = timestamp.length
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3))
        }
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks, which would otherwise keep running after the fragment is destroyed.
        timer?.cancel()
    }

    companion object {
        /**
         * Puts the bean and order id under the "cancelData" and "orderId" keys that initView reads
         * back.
         */
        fun newInstance(
            data: CanDriverCancelBean,
            orderId: String
        ): DriverCancelledFragment {
            val fragment =
                DriverCancelledFragment()
            val bundle = Bundle()
            bundle.putSerializable("cancelData", data)
            bundle.putString("orderId", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
