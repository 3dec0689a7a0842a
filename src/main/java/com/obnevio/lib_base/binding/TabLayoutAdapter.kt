package com.obnevio.lib_base.binding

import androidx.databinding.BindingAdapter
import com.google.android.material.tabs.TabLayout

object TabLayoutAdapter {
    /*绑定数据*/
    @JvmStatic
    @BindingAdapter(
        value = ["items"],
        requireAll = false
    )
    /**
     * Existing tabs are removed first, then tabs are appended in list order, so each rebind
     * matches the list.
     */
    fun setTabText(tabLayout: TabLayout, items: List<String>) {
        tabLayout.removeAllTabs()
        for (content in items) {
            tabLayout.addTab(tabLayout.newTab().setText(content))
        }
    }

    /*绑定Tab的点击事件*/
    @JvmStatic
    @BindingAdapter(
        value = ["tabItemClick"],
        requireAll = false//false 只需绑定任意一个属性即可  true 必须全部属性都绑定了才会执行下面的方法
    )
    fun tabItemClick(
        tabLayout: TabLayout,
        listener: TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>
    ) {
        // Adds rather than replaces, so each binding registers another listener.
        tabLayout.addOnTabSelectedListener(listener)
    }
}
