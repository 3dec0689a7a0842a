/*
 * A monthly turnover screen that only sets up its system bars and inflates
 * fragment_monthly_water_flow; it adds no views, data or listeners.
 */
package com.obnevio.general_framework.ui.fragment.flowingwater

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.quasavik.kplibrary.R
import com.obnevio.general_framework.base.BaseFragment

/**
 * <pre>
 *     @description :月流水
 * </pre>
 */
class MonthlyWaterFlowFragment : BaseFragment() {
    /**
     * Uses the same bar colours, dark icons and window fitting as the daily screen.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(com.obnevio.driver.R.color.bg_layout)
                .barColor(R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }

    override fun getLayoutResId(): Int {
        return com.obnevio.driver.R.layout.fragment_monthly_water_flow
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {

    }
}
