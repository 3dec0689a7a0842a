/*
 * Shows a list of activity awards with pull-to-refresh and load-more, plus a header that returns
 * to the previous screen. initView attaches a lazily built adapter to the RecyclerView and fills
 * it with ten placeholder beans. It also routes taps on an item's detail view to
 * ActivityAwardDetailFragment. initData wires the back header and the refresh layout, whose
 * listeners end each refresh or load at once without changing the list.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseFragment
import com.obnevio.general_framework.bean.MessageBean2
import com.obnevio.general_framework.ui.adapter.ActivityAwardAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import java.util.concurrent.TimeUnit

class ActivityAwardFragment : BaseFragment() {

    companion object {
        fun newInstance(): ActivityAwardFragment {
            val fragment = ActivityAwardFragment()
            val bundle = Bundle()
            bundle.putString("phoneNumber", "")
            bundle.putInt("type", 0)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created on first access in initView, so the same adapter instance gets both the data and the
     * child-click listener.
     */
    private val activityAwardAdapter by lazy {
        ActivityAwardAdapter()
    }

    /**
     * Backing list handed to the adapter; it is a fragment field, so each call to initView appends
     * another ten items to it.
     */
    var messageBean = ArrayList<MessageBean2>()

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_activitty_award

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_aaf_activity)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(_mActivity)
            adapter = activityAwardAdapter
        }
        // Only the tv_aad_detail child is handled, and position is not read, so every row opens
        // the same detail screen.
        activityAwardAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_aad_detail -> {
                    start(ActivityAwardDetailFragment())
                }
            }
        }

        // Fill the list with ten empty items
        for (index in 0..9) {
            messageBean.add(MessageBean2())
        }
        activityAwardAdapter.setNewData(messageBean)

        val title = requireView().findViewById<TextView>(R.id.tv_common_new_back)
        title.text = "活动奖励"
    }

    override fun initData() {
        val back = requireView().findViewById<TextView>(R.id.tv_common_new_back)
        // Same one-second throttle as the detail screen: the first tap pops, and repeats within a
        // second are dropped.
        back.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_aaf_activity_refresh).setRefreshHeader(ClassicsHeader(_mActivity))
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_aaf_activity_refresh).setRefreshFooter(ClassicsFooter(_mActivity))

        // The listener only calls finishRefresh, so the header animation ends at once and the list
        // stays as it is. Load-more behaves the same way through finishLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_aaf_activity_refresh).setOnRefreshListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_aaf_activity_refresh).finishRefresh()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_aaf_activity_refresh).setOnLoadMoreListener {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_aaf_activity_refresh).finishLoadMore()
        }
    }
}
