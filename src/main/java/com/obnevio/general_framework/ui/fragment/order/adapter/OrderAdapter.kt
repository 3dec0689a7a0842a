/*
 * Feeds ViewPager2 one page per tab title, with the page count following the list given to
 * setTabs. Each page is a MyOrderChildFragment whose type argument depends only on its position.
 */
package com.obnevio.general_framework.ui.fragment.order.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obnevio.general_framework.ui.fragment.order.MyOrderChildFragment

class OrderAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var tabList: List<String> = emptyList()

    fun setTabs(data: List<String>?) {
        // A null list is ignored, keeping the current tabs and count.
        if (data != null) {
            tabList = data
            notifyDataSetChanged()
        }
    }

    /**
     * Page 0 lists all orders (type ""), page 1 the unpaid ones (type "1"), as the tabs' filter.
     */
    override fun createFragment(position: Int): Fragment {
        // Any position other than 1, including positions beyond 1 when more tabs are set, gets "".
        return MyOrderChildFragment.newInstance(if (position == 1) "1" else "")
    }

    override fun getItemCount(): Int {
        return tabList.size
    }
}
