// Stand-in for DslTabLayout's ViewPagerDelegate: the pager a DslTabLayout drives and follows.
package com.angcyo.tablayout

interface ViewPagerDelegate {
    /** The pager's current page. */
    fun onGetCurrentItem(): Int

    /** The tab selection changed: the pager moves to toIndex. */
    fun onSetCurrentItem(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean)
}
