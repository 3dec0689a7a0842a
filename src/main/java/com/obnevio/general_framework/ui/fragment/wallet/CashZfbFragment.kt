/*
 * Shows the page for viewing the Alipay account. It inflates fragment_cash_zfb, sets up the status
 * and navigation bars, puts a fixed title into the title bar, and wires the back button to leave
 * the page.
 */
package com.obnevio.general_framework.ui.fragment.wallet

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment

import java.util.concurrent.TimeUnit

/**
 * 查看支付宝账号
 */
class CashZfbFragment : BaseFragment<UserViewModel, ViewDataBinding>() {
    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, so no values are passed in.
         */
        fun newInstance() = CashZfbFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
    override fun initImmersionBar() {
        super.initImmersionBar()
        // The status bar takes the layout background color with dark text, and the navigation bar
        // gets dark icons. fitsSystemWindows keeps the content from drawing under the bars.
        ImmersionBar.with(this).statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_cash_zfb
    }
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title).run {
            this.text = "查看支付宝账号"
        }

    }
    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).run {
            // throttleFirst lets through the first click in each one-second window and drops the
            // rest, so a quick double tap calls pop only once.
            clicks().throttleFirst(1,TimeUnit.SECONDS).subscribe{
                pop()
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
    }


}
