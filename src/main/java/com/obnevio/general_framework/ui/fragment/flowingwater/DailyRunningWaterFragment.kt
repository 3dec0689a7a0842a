/*
 * Sets up a vertical list of daily turnover entries. The RecyclerView gets its layout and a
 * RunningWaterAdapter in initData. The list is looked up through requireView, so that setup only
 * works while the fragment's view exists.
 */
package com.obnevio.general_framework.ui.fragment.flowingwater

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.quasavik.kplibrary.R
import com.obnevio.general_framework.base.BaseFragment
import com.obnevio.general_framework.ui.fragment.flowingwater.adapter.RunningWaterAdapter

/**
 * <pre>
 *     @description :日流水
 * </pre>
 */
class DailyRunningWaterFragment : BaseFragment() {
    /**
     * Paints the status bar with bg_layout and the other bars white, with dark icons and text;
     * fitsSystemWindows keeps the content out from under the bars.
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
        return com.obnevio.driver.R.layout.fragment_daily_running_water
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * Stays null until initData builds the adapter and attaches it to the list.
     */
    var runningWaterAdapter: RunningWaterAdapter? = null

    override fun initData() {

        // With a fixed size, changes to the adapter's items do not make the RecyclerView
        // re-measure itself.
        rv_drwf_running.setHasFixedSize(true)
        rv_drwf_running.setHasFixedSize(true)
        // Scroll gestures on the list are not shared with a nested-scrolling parent.
        rv_drwf_running.isNestedScrollingEnabled = false
        rv_drwf_running.itemAnimator = DefaultItemAnimator()
        // Vertical and not reversed, so the first item is at the top.
        rv_drwf_running.layoutManager = LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)
        runningWaterAdapter = RunningWaterAdapter(_mActivity)
        rv_drwf_running.adapter = runningWaterAdapter
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val rv_drwf_running: RecyclerView get() = requireView().findViewById(R.id.rv_drwf_running)
}
