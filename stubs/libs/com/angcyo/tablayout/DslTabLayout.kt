// Stand-in for DslTabLayout (com.angcyo.tablayout): a horizontal row of tab views, equally wide by
// default. Tapping a tab selects it (View.isSelected), reports it to onSelectIndexChange and moves
// a ViewPagerDelegate's pager; the pager's page changes select the matching tab.
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

open class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Each tab takes an equal share of the width. */
    var itemIsEquWidth = true

    var tabLayoutConfig: DslTabLayoutConfig? = null

    /** The selected tab, -1 while there are no tabs. */
    var currentItemIndex = -1
        private set

    var _viewPagerDelegate: ViewPagerDelegate? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        val tabConfig = tabLayoutConfig ?: DslTabLayoutConfig().also { tabLayoutConfig = it }
        tabConfig.config()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (itemIsEquWidth) {
            (child.layoutParams as? LayoutParams)?.let {
                it.width = 0
                it.weight = 1f
            }
        }
        child.setOnClickListener { setCurrentItem(indexOfChild(child), notify = true, fromUser = true) }
        if (currentItemIndex < 0) currentItemIndex = 0
        refreshSelection()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (currentItemIndex >= childCount) currentItemIndex = childCount - 1
        refreshSelection()
    }

    /** Selects the tab at index; only the user's taps move the pager. */
    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index < 0 || index >= childCount) return
        val fromIndex = currentItemIndex
        val reselect = fromIndex == index
        if (reselect && !fromUser) return
        currentItemIndex = index
        refreshSelection()
        if (notify) tabLayoutConfig?.let { it.onSelectIndexChange(fromIndex, listOf(index), reselect, fromUser) }
        if (fromUser) _viewPagerDelegate?.onSetCurrentItem(fromIndex, index, reselect, fromUser)
    }

    fun setupViewPager(viewPagerDelegate: ViewPagerDelegate) {
        _viewPagerDelegate = viewPagerDelegate
        val index = viewPagerDelegate.onGetCurrentItem()
        if (index in 0 until childCount) {
            currentItemIndex = index
            refreshSelection()
        }
    }

    fun onPageScrollStateChanged(state: Int) {}

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    fun onPageSelected(position: Int) {
        setCurrentItem(position, notify = true, fromUser = false)
    }

    private fun refreshSelection() {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == currentItemIndex
    }
}
