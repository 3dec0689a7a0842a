/*
 * Shows the first step of closing an account. It asks MainViewModel for the driver's running order
 * and picks which of two layouts to show. When an order with a non-empty id is running,
 * y_close_zh_ly is hidden and no_close_zh_ly is shown; in every other case the reverse holds. The
 * close button first posts a work-status update with the current map location, then opens
 * CloseGetCodeFragment for the SMS code step.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment

import java.util.concurrent.TimeUnit

/**
 * 注销账号
 */
class ColseUserFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_closeuser
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title).text="注销账号"
        // The request is sent while the view is set up; the layouts change only when
        // mRunningOrderSuccess emits.
        mViewModel.getRunningOrder()
    }

    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }
        // start runs straight after postDriverGoToWork is issued, without waiting for its result.
        requireView().findViewById<Button>(R.id.btn_close_user_btn).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            mViewModel.postDriverGoToWork(
                DriverWorkDto(
                    0, PointInfo(
                        1, KPSDK.getMapLocation()?.lat ?: 0.0,
                        KPSDK.getMapLocation()?.lng ?: 0.0
                    )
                )
            )
            start(CloseGetCodeFragment())
        }
        // Traced cases: a null result, a null info, or an orderId that is null or "" all show
        // y_close_zh_ly. An info with orderId "A1" shows no_close_zh_ly instead.
        mViewModel.mRunningOrderSuccess.observe(this, Observer {
            if (it!=null){
                //判断是否有进行中的订单，有进行中的订单就不能注销   info 不为空且有订单Id，则有进行中的订单  info==null 表示没有订单
                if (it?.info!=null){
                    if (it?.info?.orderId!=""&&it?.info?.orderId!=null) {
                        requireView().findViewById<LinearLayout>(R.id.y_close_zh_ly).visibility=View.GONE//不能进行操作
                        requireView().findViewById<LinearLayout>(R.id.no_close_zh_ly).visibility=View.VISIBLE//不能进行操作
                    }else{//没有进行中的单,可以注销
                        requireView().findViewById<LinearLayout>(R.id.y_close_zh_ly).visibility=View.VISIBLE//可以进行操作
                        requireView().findViewById<LinearLayout>(R.id.no_close_zh_ly).visibility=View.GONE//可以进行操作
                    }
                }else{//没有进行中的单,可以注销
                    requireView().findViewById<LinearLayout>(R.id.y_close_zh_ly).visibility=View.VISIBLE//可以进行操作
                    requireView().findViewById<LinearLayout>(R.id.no_close_zh_ly).visibility=View.GONE//可以进行操作
                }

            }else{
                requireView().findViewById<LinearLayout>(R.id.y_close_zh_ly).visibility=View.VISIBLE//可以进行操作
                requireView().findViewById<LinearLayout>(R.id.no_close_zh_ly).visibility=View.GONE//可以进行操作
            }
        })
    }
}
