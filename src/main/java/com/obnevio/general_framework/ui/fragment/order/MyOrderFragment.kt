/*
 * Shows an order list screen as a two-tab pager whose swiping is disabled, with pages linked to
 * the tab strip through ViewPager2Delegate. Each tab selection posts a filter string on the
 * "updateorder" event bus for other code to act on. Any "startorder" event carrying a
 * MyOrderDetailBean opens OrderDetailFragment for that bean, and the back button pops this
 * fragment. initView builds the adapter and the tabs, so it has to run before the tab listener can
 * fire.
 */
package com.obnevio.general_framework.ui.fragment.order

import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.utils.system.SystemUtils
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.ui.fragment.order.adapter.OrderAdapter
import com.obnevio.general_framework.viewmodel.OrderViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.obnevio.lib_base.base.ViewPager2Delegate
import com.obnevio.lib_base.base.getTabView
import java.util.concurrent.TimeUnit

class MyOrderFragment : BaseFragment<OrderViewModel, ViewDataBinding>() {

    /**
     * Created in initView with this fragment as host; the same tab list is given to it and used to
     * build the tab views, so the tab count and the page count match.
     */
    private lateinit var adapter: OrderAdapter

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)             //状态栏和导航栏颜色，不写默认为黑色
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)    //状态栏字体是深色，不写默认为亮色
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_order
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun initView(savedInstanceState: Bundle?) {

        requireView().findViewById<TextView>(R.id.tv_common_title).text ="我的订单"
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        requireView().findViewById<LinearLayout>(R.id.myoder_lu).setPadding(0, SystemUtils.getInstance().getStatusBarHeight(context), 0, 0)


        adapter = OrderAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.vp_order).adapter = adapter
        val tabList = listOf("全部", "未支付")
        adapter.setTabs(tabList)
        for (tabName in tabList) {
            requireView().findViewById<DslTabLayout>(R.id.dsl_order).addView(getTabView(requireContext(),tabName,requireView().findViewById<DslTabLayout>(R.id.dsl_order)))
            requireView().findViewById<DslTabLayout>(R.id.dsl_order).configTabLayoutConfig {
                // Only the first selected index is used; tab 0 posts an empty string, tab 1 posts
                // "1", and any other index posts nothing.
                onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                    Log.i("angcyo", "选择:[$fromIndex]->$selectIndexList reselect:$reselect fromUser:$fromUser")
                    val selectIndex = selectIndexList.first()
                    // Tab 0 lists all orders, tab 1 only unpaid ones
                    if(selectIndex == 0){
                        LiveEventBus.get<Any>("updateorder").post("")
                    } else if(selectIndex == 1){
                        LiveEventBus.get<Any>("updateorder").post("1")
                    }

                }
            }
        }
        // With swiping off, the user can change pages only by selecting a tab.
        requireView().findViewById<ViewPager2>(R.id.vp_order).isUserInputEnabled = false
        ViewPager2Delegate.install(requireView().findViewById<ViewPager2>(R.id.vp_order), requireView().findViewById<DslTabLayout>(R.id.dsl_order))
    }

    override fun initData() {
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap pops only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            pop()
        }
    }

    override fun startObserve() {
        super.startObserve()
        // Observed with this fragment as the lifecycle owner; the bean's orderId and the bean
        // itself are both passed to OrderDetailFragment.newInstance.
        LiveEventBus.get("startorder", MyOrderDetailBean::class.java).observe(this, Observer { item ->
            val orderType = item.orderId
            start(OrderDetailFragment.newInstance(orderType,item))
        })


    }

}
