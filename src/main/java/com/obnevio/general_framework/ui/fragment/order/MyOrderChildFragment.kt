/*
 * Shows a paged list of orders filtered by a type string, loading 10 items per page from the view
 * model through a pull-to-refresh layout. Refresh, load-more, setItemIndex and the "updateorder"
 * bus event each reset or advance the page counter and call getOrderList. The success observer
 * replaces rows for page 1 and appends them for later pages. The error observer steps the page
 * back and opens login on code 110004. Other bus events request an advance-status change for one
 * row or show a message dialog.
 */
package com.obnevio.general_framework.ui.fragment.order

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.nukc.stateview.StateView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.AdapterOrderBean
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.ui.dialog.MessageDIalog
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.order.adapter.MyOrderNewAdapter
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.OrderViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.obnevio.lib_base.util.StateViewUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xzy.ui.xtoast.XToast


class MyOrderChildFragment : BaseFragment<OrderViewModel, ViewDataBinding>() {
    private lateinit var adapter: MyOrderNewAdapter
    private var messageDIalog: MessageDIalog? = null
    /**
     * Row index set by the "advanceStatusorder" event and read when madvanceStatusSuccess fires,
     * so the adapter updates that row.
     */
    var position=0


    /**
     * Built on first showEmpty or showContent and injected over fl_content, so the fragment's view
     * must already exist.
     */
    private val stateView by lazy {
        StateView.inject(fl_content).apply {
            setEmptyView(
                StateViewUtil.getEmptyView(
                    requireContext(),
                    "暂无内容"
                )
            )
        }
    }
    /**
     * Replaced in initView by the "type" argument. A bundle without that key yields "", not "2".
     */
    var type = "2"
    /**
     * 1-based page last requested; the success observer compares it with 1 to choose between
     * replacing and appending rows.
     */
    var page = 1
    companion object{
        /**
         * Stores the type in the arguments bundle so initView can read it back.
         */
        fun newInstance(type: String): MyOrderChildFragment {
            val args = Bundle()

            val fragment = MyOrderChildFragment()
            args.putString("type", type)
            fragment.setArguments(args)
            return fragment
        }
    }
    override fun getLayoutResId(): Int {
        return  R.layout.fragment_my_order_child

    }
    override fun initView(savedInstanceState: Bundle?) {
        adapter = MyOrderNewAdapter(requireContext())

        val bundle = arguments
        if (null != bundle) {
            // getString with a default never returns null here, so the assignment to the non-null
            // type is valid.
            val type_t = bundle.getString("type", "")
            type = type_t
        }
        rv_order_list.adapter = adapter
        rv_order_list.layoutManager = LinearLayoutManager(requireContext())

        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing before the request empties the list at once, before the reply arrives.
                cleanAdapter()
                page = 1
                mViewModel.getOrderList(10, page, type)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; the error observer undoes this if loading fails.
                page++
                mViewModel.getOrderList(10, page, type)
            }

        })
        // The tapped item goes out on the "startorder" bus event; this fragment does not handle it
        // itself.
        adapter.setOnItemClickListener { pos, item ->
            LiveEventBus.get<Any>("startorder").post(item)
        }


    }
    fun getadapter(list: List<MyOrderDetailBean>) {
        adapter.setData(list)
    }
    fun cleanAdapter() {
        adapter.setData(emptyList())
        adapter.notifyDataSetChanged()
    }
    /**
     * Clears the rows, stores the new type and requests page 1, whichever branch runs.
     */
    fun setItemIndex( istype: String) {
        Log.w("setItemIndex","执行了setItemIndex")
        cleanAdapter()

        type=istype
        if (type == "2") {
            page = 1
            mViewModel.getOrderList(10, 1, type)
        } else {
            page = 1
            mViewModel.getOrderList(10, 1, type)
        }
    }

    override fun initData() {
        // autoRefresh fires onRefresh, which clears the list and loads page 1.
        smart.autoRefresh()
    }
    override fun startObserve() {
        super.startObserve()
        mViewModel.mOrderListSuccess.observe(this, Observer { it ->
            smart.finishRefresh()
            smart.finishLoadMore()
            Log.e("log", "mViewModel.mOrderListSuccess")
            // A null or empty reply leaves the rows as they are, so an empty later page keeps the
            // earlier rows.
            if (null != it && it.isNotEmpty()) {
                if (page <= 1) {
                    adapter.setData(it)
                } else {
                    adapter.addData(it)
                }
            }

            // The empty view shows only when no rows remain, for example after an empty first page
            // that follows a clear.
            if (adapter.data.isEmpty()) {
                stateView.showEmpty()
            }else{
                stateView.showContent()
            }
        })
        mViewModel.mOrderListError.observe(this, Observer { t ->
            smart.finishRefresh()
            smart.finishLoadMore()
            // If page 3 fails, page drops back to 2, so the next load-more asks for page 3 again.
            if (page > 1) {
                page--
            }
            // Code 110004 opens login unless a LoginFragment is already present; any other error
            // shows its message as a toast.
            if (null != t && t.errorCode == 110004) {
                if(findFragment(LoginFragment::class.java)==null){
                    setLogin(t.errorMsg, _mActivity,this)
                }
            } else {
                XToast.showCustomToast(_mActivity, t.errorMsg)
            }
        })
        mViewModel.madvanceStatusSuccess.observe(this, Observer {
            adapter.DianfuButton(position)

        })
        mViewModel.madvanceStatusError.observe(this, Observer { t ->
            if (null != t && t.errorCode == 110004) {
                if (findFragment(LoginFragment::class.java)==null){
                    setLogin(t.errorMsg, _mActivity,this)
                }
            } else {
                XToast.showCustomToast(_mActivity, t.errorMsg)

            }
        })
        LiveEventBus
            .get("updateorder", String::class.java)
            .observe(this, Observer<String> { it ->
                cleanAdapter()
                // The value "2" is sent as an empty type; any other value becomes the type as it
                // is.
                if (it == "2") {
                    page = 1
                    type = ""
                    mViewModel.getOrderList(10, 1, type)
                } else {
                    page = 1
                    type=it
                    mViewModel.getOrderList(10, 1, type)
                }
            })
        LiveEventBus
            .get("advanceStatusorder", AdapterOrderBean::class.java)
            .observe(this, Observer<AdapterOrderBean> { it ->
                mViewModel.getadvanceStatus(it.order)
                // Stored so the later madvanceStatusSuccess reply updates this row.
                position=it.position

            })
        LiveEventBus
            .get("order_dialog", String::class.java)
            .observe(this, Observer<String> { it ->
                showmessageDialog(it)
                messageDIalog?.show()

            })



    }
    /**
     * The dialog is created only on the first call, with that message. Later calls reuse it and
     * set the click listener again.
     */
    private fun showmessageDialog(msg: String) {
        if (messageDIalog == null) {
            messageDIalog = MessageDIalog(_mActivity, msg)
        }
        messageDIalog?.setOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both the button with this id and the close icon only dismiss the dialog.
                if (v.id == R.id.tv_messgae_dialog_zdl) {
                    messageDIalog?.dismiss()
                }
                if (v.id == R.id.close_img_icon) {
                    messageDIalog?.dismiss()
                }
            }
        })
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val fl_content: android.widget.FrameLayout get() = requireView().findViewById(R.id.fl_content)
    /**
     * Each getter looks the view up on every access and throws if the fragment has no view yet.
     */
    private val smart: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.smart)
    private val rv_order_list: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_order_list)
}
