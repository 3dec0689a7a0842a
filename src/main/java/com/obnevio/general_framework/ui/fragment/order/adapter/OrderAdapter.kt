package com.obnevio.general_framework.ui.fragment.order.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obnevio.general_framework.ui.fragment.order.MyOrderChildFragment

class OrderAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var tabList: List<String> = emptyList()

    /**
     * A null list is ignored, and the previous tabs stay.
     */
    fun setTabs(data: List<String>?) {
        if (data != null) {
            tabList = data
            notifyDataSetChanged()
        }
    }

    /**
     * Every page gets the same fragment type with an empty argument, whatever the position.
     */
    override fun createFragment(position: Int): Fragment {
        return MyOrderChildFragment.newInstance("")
    }

    override fun getItemCount(): Int {
        return tabList.size
    }
}
