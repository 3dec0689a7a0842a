package com.obnevio.lib_base.base

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.ViewPagerDelegate

/**
 * Keeps a DslTabLayout and a ViewPager2 on the same index: selecting a tab shows its page, and a
 * page change selects its tab.
 */
class ViewPager2Delegate private constructor(
    private val viewPager: ViewPager2,
    private val tabLayout: DslTabLayout
) : ViewPager2.OnPageChangeCallback(), ViewPagerDelegate {

    override fun onGetCurrentItem(): Int = viewPager.currentItem

    override fun onSetCurrentItem(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) {
        if (toIndex != viewPager.currentItem && toIndex in 0 until (viewPager.adapter?.itemCount ?: 0)) {
            // A tab tap jumps straight to its page rather than scrolling past the ones between.
            viewPager.setCurrentItem(toIndex, false)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        tabLayout.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        tabLayout.onPageSelected(position)
    }

    companion object {
        @JvmStatic
        fun install(viewPager: ViewPager2, tabLayout: DslTabLayout) {
            val delegate = ViewPager2Delegate(viewPager, tabLayout)
            viewPager.registerOnPageChangeCallback(delegate)
            tabLayout.setupViewPager(delegate)
        }
    }
}
