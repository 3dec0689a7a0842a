/*
 * Splash entry screen. initData loads SplashFragment.newInstance() as the root fragment in
 * container_fl, or keeps a SplashFragment that already exists in the fragment manager.
 */
package com.obnevio.general_framework.ui.activity

import android.os.Bundle

import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseActivity
import com.obnevio.general_framework.ui.fragment.login.SplashFragment

import me.yokeyword.fragmentation.SupportFragment

class SplashActivity : BaseActivity() {
    private var mFragments: SupportFragment? = null

    override val layoutResId: Int
        get() = R.layout.activity_jumper

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
        val fragment =
            findFragment(SplashFragment::class.java)
        // Reusing the found fragment keeps a recreated activity from adding a second
        // SplashFragment as root.
        if (fragment == null) {
            mFragments = SplashFragment.newInstance()
            loadRootFragment(R.id.container_fl, mFragments as SplashFragment)
        } else {
            mFragments = fragment
        }
    }
}
