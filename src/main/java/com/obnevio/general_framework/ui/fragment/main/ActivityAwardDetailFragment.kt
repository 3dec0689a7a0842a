/*
 * Shows a fixed award-detail screen: it colours the system bars, sets a header title and makes
 * that header pop back to the previous screen. initView fills the title text and initData
 * subscribes to clicks on the same view. Both use requireView, so they only work once the layout
 * has been inflated.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.os.Bundle
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseFragment
import java.util.concurrent.TimeUnit

class ActivityAwardDetailFragment : BaseFragment() {

    companion object {
        fun newInstance(): ActivityAwardDetailFragment {
            val fragment = ActivityAwardDetailFragment()
            val bundle = Bundle()
            bundle.putString("phoneNumber", "")
            bundle.putInt("type", 0)
            fragment.arguments = bundle
            return fragment
        }
    }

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


    override fun getLayoutResId(): Int = R.layout.fragment_activity_award_detail

    override fun initView(savedInstanceState: Bundle?) {
        val title = requireView().findViewById<TextView>(R.id.tv_common_new_back)
        title.text = "活动奖励"
    }

    override fun initData() {
        val back = requireView().findViewById<TextView>(R.id.tv_common_new_back)
        // throttleFirst lets the first click through and ignores further clicks for one second, so
        // a quick double tap calls pop only once.
        back.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }
    }
}
