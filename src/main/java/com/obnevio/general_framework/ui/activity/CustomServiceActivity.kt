/*
 * Hosts the customer-service screen. initView first styles the status and navigation bars with
 * ImmersionBar, then places a CustomerService2Fragment, built from the openType intent extra, as
 * the root fragment in container_fl. If the fragment manager already holds one, for example after
 * the activity is recreated, that instance is reused instead of adding another. initData does
 * nothing.
 */
package com.obnevio.general_framework.ui.activity

import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseActivity
import com.obnevio.general_framework.ui.fragment.user.CustomerService2Fragment

import me.yokeyword.fragmentation.SupportFragment

class CustomServiceActivity : BaseActivity() {
    private var fareId = 0
    private var mFragments: SupportFragment? = null
    private var openType = ""

    override val layoutResId: Int
        get() = R.layout.activity_jumper

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        val fragment =
            findFragment(CustomerService2Fragment::class.java)
        val openType = intent.getStringExtra("openType")
        intent.getIntExtra("fareId", 0)
        // A null result means no fragment exists yet. A non-null one is kept, so a recreated
        // activity does not load a second root copy.
        if (fragment == null) {
            mFragments =
                CustomerService2Fragment.newInstance(openType!!)
            loadRootFragment(R.id.container_fl, mFragments as CustomerService2Fragment)
        } else {
            mFragments = fragment
        }
    }

    override fun initData() {}
}
