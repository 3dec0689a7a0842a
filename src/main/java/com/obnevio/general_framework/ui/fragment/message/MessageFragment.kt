/*
 * Shows a paged list of user messages with pull-to-refresh and load-more, and opens a detail
 * screen when a message is tapped. Requests go out through mViewModel.newqueryUserMessage with the
 * current page. Results come back through the success and error LiveData observed in startObserve,
 * which append to messageBeanList, advance page and switch between the list and the empty view.
 * Pull-to-refresh, re-showing the fragment and the first load in initData all start from page 1
 * with an empty list. messageBeanList and page are the state these paths share.
 */
package com.obnevio.general_framework.ui.fragment.message

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MessageBean
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.message.adapter.MessageAdapter
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xzy.ui.xtoast.XToast
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MessageFragment :
    BaseFragment<MainViewModel, ViewDataBinding>() {

    private var messageAdapter: MessageAdapter? = null
    /**
     * Backing list handed to MessageAdapter in initView; each change made to it in this class is
     * followed by notifyDataSetChanged so the adapter redraws.
     */
    var messageBeanList = ArrayList<MessageBean>()
    /**
     * Number of the next page to request. It starts at 1, goes up by one only after a non-empty
     * response, and is set back to 1 whenever the list is cleared.
     */
    private var page = 1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_message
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

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, what it displayed is discarded and the list is rebuilt
        // from page 1 rather than appended to old entries.
        if (!hidden) {
            messageBeanList.clear()
            page = 1
            // The adapter is told about the clear before the request goes out, so it does not keep
            // drawing rows for removed items while the response is pending.
            messageAdapter?.notifyDataSetChanged()
            mViewModel.newqueryUserMessage(15, page)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "消息"

        messageAdapter = MessageAdapter(messageBeanList, this)
        requireView().findViewById<RecyclerView>(R.id.rv_mf_message).layoutManager =
            LinearLayoutManager(_mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_mf_message).adapter = messageAdapter
        // A tap opens the detail screen with the tapped MessageBean and reports that message as
        // read; the read-status observers in startObserve do nothing with the result.
        messageAdapter?.setOnItemClickListener { adapter, view, position ->
            //如果查看了一个消息，调用消息ID接口显示已读
            var messageBean = messageBeanList[position] as MessageBean
            start(NewMessageDetailFragment.newInstance(messageBean))
            mViewModel.changeReadMessage(messageBean.messageDetailId)
        }
    }

    override fun initData() {
        // throttleFirst takes the first click and drops any others within one second, so a quick
        // double tap pops only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            pop()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh)
            .setRefreshHeader(ClassicsHeader(_mActivity))
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh)
            .setRefreshFooter(ClassicsFooter(_mActivity))
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Pull-to-refresh drops all loaded messages and asks for page 1 again.
                    messageBeanList.clear()
                    page = 1
                    messageAdapter?.notifyDataSetChanged()
                    mViewModel.newqueryUserMessage(15,page)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh)
            .setOnLoadMoreListener(object :
                OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Load-more asks for the current value of page. If the last response was
                    // empty, page was not advanced, so the same page is requested again.
                    mViewModel.newqueryUserMessage(15,page)
                }
            })
        // Initial request for page 1; the first argument, 15, is passed unchanged on every request
        // in this class.
        mViewModel.newqueryUserMessage(15,page)
    }

    override fun startObserve() {
        super.startObserve()
        with(mViewModel) {
            mQueryUserMessageSuccess.safeObserve(this@MessageFragment, Observer {
                // Both indicators are stopped on every response, because this one observer serves
                // refresh and load-more and either may be running.
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh).finishLoadMore()
                // There are three cases. A non-empty page is appended and shown. An empty or null
                // page with nothing loaded shows the empty view. An empty page after earlier pages
                // keeps the list visible and leaves page unchanged.
                if (it != null && it.isNotEmpty()) {
                    it.forEach {
                        // messageType is set here from url: a message without a url becomes type
                        // 1, and one with a url becomes type 2.
                        if (it.url == null || it.url == "") {
                            it.messageType = 1
                        } else {
                            it.messageType = 2
                        }
                        messageBeanList.add(it)
                    }
                    messageAdapter?.notifyDataSetChanged()
                    // For example, after the first load page is 2; a later load-more asks for page
                    // 2 and, if rows come back, page becomes 3.
                    page++
                    requireView().findViewById<RecyclerView>(R.id.rv_mf_message).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_mf_empty).visibility =
                        View.GONE
                } else if (messageBeanList.size == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_mf_empty).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_mf_message).visibility =
                        View.GONE

                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_mf_message).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_mf_empty).visibility =
                        View.GONE
                }
            })
            // Errors also stop both indicators. They then either go to setLogin or show a toast,
            // and finally pick the list or the empty view by whether anything is already loaded.
            mQueryUserMessageError.safeObserve(this@MessageFragment, Observer {
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_mf_refresh).finishLoadMore()
                it?.apply {
                    if (errorCode == 110004) {
                        // For error code 110004, setLogin is called only when findFragment finds
                        // no LoginFragment, so repeated errors do not call it again while one is
                        // already present.
                        val f = findFragment(LoginFragment::class.java)
                        if (f == null) {
                            setLogin(it.errorMsg,_mActivity,this@MessageFragment)
                        }
                    } else
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                // page is not changed on error, so the next load-more retries the same page.
                if (messageBeanList.size == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_mf_empty).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_mf_message).visibility =
                        View.GONE

                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_mf_message).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_mf_empty).visibility =
                        View.GONE
                }
            })
            // The results of changeReadMessage are observed against the activity with empty
            // handlers, so nothing on this screen reacts to marking a message read.
            mchangeReadMessageSuccess.observe(_mActivity){
            }
            mchangeReadMessageError.observe(_mActivity){

            }
        }

    }

}
