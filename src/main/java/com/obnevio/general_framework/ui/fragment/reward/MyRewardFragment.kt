/*
 * Shows a paged list of reward records under a header that holds this month's and the total reward
 * amounts, inside a pull-to-refresh layout. initView builds the header and adapter and requests
 * page 1 from MainViewModel.queryRewardInfo. startObserve handles the success and error LiveData
 * that answer those requests. pageNo and mReceiveRewardDetailDtoList are the shared paging state:
 * the success observer appends rows and moves pageNo forward, and the refresh listener resets
 * both.
 */
package com.obnevio.general_framework.ui.fragment.reward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ReceiveRewardDetailDto
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.reward.adapter.MyRewardAdapter
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.xzy.ui.xtoast.XToast
import java.util.concurrent.TimeUnit

/**
 * 我的奖励
 */
class MyRewardFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_reward
    }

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


    /**
     * Inflated once in initView and added to the adapter as a header, so the two reward totals
     * scroll with the list rows.
     */
    var headerView: View? = null
    private var mMyRewardAdapter: MyRewardAdapter? = null

    //本月奖励
    var tv_mrf_month_reward: TextView? = null

    //累计奖励
    var tv_mrf_cumulative_reward: TextView? = null

    /**
     * Next page to request. It starts at 1, goes up only when a response carries items, and goes
     * back to 1 on pull-to-refresh.
     */
    private var pageNo: Int = 1
    /**
     * The adapter is built on this same list, and setNewData receives it again. Clearing or
     * appending here therefore changes the rows the adapter shows.
     */
    var mReceiveRewardDetailDtoList = ArrayList<ReceiveRewardDetailDto>()

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title)
            ?.text = "我的奖励"

        // The RecyclerView's parent is passed with attachToRoot false, so the header's layout
        // params resolve against that parent without the header being added to it.
        headerView =
            layoutInflater.inflate(
                R.layout.my_reward_header_view,
                requireView().findViewById<RecyclerView>(R.id.rv_mrf_reward).parent as ViewGroup,
                false
            )

        tv_mrf_month_reward = headerView?.findViewById<TextView>(R.id.tv_mrf_month_reward)

        tv_mrf_cumulative_reward =
            headerView?.findViewById<TextView>(R.id.tv_mrf_cumulative_reward)

        // The header is added before the adapter is set on the RecyclerView, so it is in place for
        // the first layout.
        mMyRewardAdapter = MyRewardAdapter(mReceiveRewardDetailDtoList)
        mMyRewardAdapter?.addHeaderView(headerView)

        requireView().findViewById<RecyclerView>(R.id.rv_mrf_reward).apply {
            layoutManager = LinearLayoutManager(_mActivity)
            adapter = mMyRewardAdapter
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
            .setRefreshHeader(ClassicsHeader(context))

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
            .setOnRefreshListener {
                // Order matters: page 1, empty list and adapter notify all happen before the
                // query. Old rows vanish at once, and the response is not appended to stale data.
                pageNo = 1
                mReceiveRewardDetailDtoList.clear()
                mMyRewardAdapter?.notifyDataSetChanged()
                mViewModel.queryRewardInfo(pageNo)
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
            .setOnLoadMoreListener {
                mViewModel.queryRewardInfo(pageNo)
            }
        // Auto load-more and manual load-more are both turned off here and only pull-to-refresh is
        // on, so new pages come from refresh or the initial request.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
            .setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
            .setEnableLoadMore(false)

        // First request, made with pageNo still at 1.
        mViewModel.queryRewardInfo(pageNo)

    }

    /**
     * The back button is throttled to its first click per second, so rapid taps pop the fragment
     * only once.
     */
    override fun initData() {
        //返回
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }
    }

    override fun startObserve() {
        super.startObserve()

        with(mViewModel) {
            //查询奖励信息成功
            mQueryRewardInfoSuccess.observe(this@MyRewardFragment, Observer {
                // Both refresh and load-more are finished because either gesture may have started
                // the request.
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
                    ?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
                    ?.finishLoadMore()
                it?.let {
                    // Amounts arrive in hundredths and are divided by 100 before formatting with
                    // pattern 0.00. For example, monthReward 1234 gives 12.34.
                    tv_mrf_month_reward?.text = Tools.getDecimalF(
                        it.monthReward / 100f,
                        "0.00"
                    )

                    tv_mrf_cumulative_reward?.text = Tools.getDecimalF(
                        it.totalReward / 100f,
                        "0.00"
                    )

                    // A non-empty page is appended and then pageNo is incremented. If page 1
                    // returns rows, the next request asks for page 2.
                    if (it.receiveRewardDetailDtos != null && it.receiveRewardDetailDtos.isNotEmpty()) {
                        mReceiveRewardDetailDtoList.addAll(it.receiveRewardDetailDtos)

                        mMyRewardAdapter?.setNewData(mReceiveRewardDetailDtoList)
                        pageNo++

                        requireView().findViewById<LinearLayout>(R.id.rl_mrf_empty).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_mrf_reward).visibility =
                            View.VISIBLE
                    } else {
                        // An empty page with nothing loaded shows the empty layout and keeps the
                        // list, with its header, visible. An empty page after earlier pages keeps
                        // the loaded rows and hides the empty layout.
                        if (mReceiveRewardDetailDtoList.size == 0) {
                            requireView().findViewById<LinearLayout>(R.id.rl_mrf_empty).visibility =
                                View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rv_mrf_reward).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.rl_mrf_empty).visibility =
                                View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rv_mrf_reward).visibility =
                                View.VISIBLE
                        }
                    }


                    // The value is cleared after handling, so a re-attached observer does not
                    // process the same result again. The null guard above skips this cleared
                    // value.
                    mQueryRewardInfoSuccess.value = null
                }
            })


            // Both spinners are stopped first, just as on success, so a failed request never
            // leaves the refresh or load-more indicator running.
            mQueryRewardInfoError.observe(this@MyRewardFragment, Observer {

                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mrf_refresh)
                    .finishLoadMore()

                it?.let {
                    // With no loaded rows, the empty layout replaces the list. Otherwise the rows
                    // already fetched stay on screen.
                    if (mReceiveRewardDetailDtoList.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.rl_mrf_empty).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rv_mrf_reward).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.rl_mrf_empty).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_mrf_reward).visibility =
                            View.VISIBLE
                    }

                    // For error code 110004, setLogin is called with the message unless a
                    // LoginFragment is already found, in which case nothing is done.
                    if (it.errorCode == 110004) {
                        findFragment(LoginFragment::class.java)?.let {

                        } ?: setLogin(
                            it.errorMsg.toString(),
                            _mActivity,
                            this@MyRewardFragment
                        )
                    } else {

                        // Any other error code is shown to the user as a custom toast with the
                        // error message.
                        XToast.showCustomToast(_mActivity, it.errorMsg.toString())
                    }
                }
            })
        }
    }
}
