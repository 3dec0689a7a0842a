/*
 * Shows one driver activity passed in through the fragment arguments and lets the driver claim it.
 * newInstance stores the bean under the "DriverActivityBean" key, and initView reads it back into
 * a one-item list that backs the adapter and fills the description text. A tap on the receive view
 * asks the view model to take part using the item id. startObserve then reacts to the success and
 * error LiveData, and resets each value to null once it has been handled.
 */
package com.obnevio.general_framework.ui.fragment.reward

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.ui.fragment.reward.adapter.OneWeekRewardAdapter
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.user.CustomerServiceFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class OneWeekRewardDetailFragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    private var messageAdapter: OneWeekRewardAdapter? = null
    /**
     * Public list shared by reference with the adapter; it holds the argument bean when arguments
     * exist and stays empty otherwise.
     */
    var mDriverActivityList: ArrayList<DriverActivityBean> = arrayListOf()
    companion object {
        fun newInstance(data: DriverActivityBean) =
            OneWeekRewardDetailFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the getSerializable call in initView, or the cast there
                    // fails.
                    putSerializable("DriverActivityBean", data)
                }
            }
    }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_one_week_detail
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
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {arguments ->
            val mDriverActivityBean = arguments.getSerializable("DriverActivityBean") as DriverActivityBean
            // Clearing first keeps the list at a single item if initView runs again for the same
            // instance.
            mDriverActivityList.clear()
            mDriverActivityList.add(mDriverActivityBean)
            // A missing text view is skipped, and a null taskDesc shows as empty text.
            requireView().findViewById<TextView?>(R.id.tv_owrdf_desc)?.let { tv->
                val taskDesc = mDriverActivityBean.taskDesc?:""
                tv.setText(taskDesc)
            }
        }
        // The adapter receives the same list instance, so edits to mDriverActivityList are the
        // adapter's data.
        messageAdapter = OneWeekRewardAdapter(mDriverActivityList, false)
        val rv_ordf_one_week_detail = requireView().findViewById<RecyclerView>(R.id.rv_ordf_one_week_detail)
        rv_ordf_one_week_detail.layoutManager = LinearLayoutManager(_mActivity)
        rv_ordf_one_week_detail.adapter = messageAdapter
        messageAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    // Both task-description views open the customer service page with the same
                    // "eventdes" argument.
                    R.id.tv_owra1_task_desc,R.id.tv_owra3_task_desc -> {
                        start(CustomerServiceFragment.newInstance("eventdes"))
                    }
                    R.id.tv_owra3_receive -> {
                        // The position indexes mDriverActivityList; with the single argument bean,
                        // position 0 maps to it.
                        val take = mDriverActivityList[position]
                        mViewModel.takePartInActivity(take.id)
                    }
                }
            }
        })
        // Skipped when no arguments were given, which leaves the adapter with its empty list.
        if (mDriverActivityList.isNotEmpty()) {
            messageAdapter?.setNewData(mDriverActivityList)
        }
    }
    override fun initData() {

        // throttleFirst lets one click through per second, so a double tap cannot pop twice.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            pop()
        }
    }


    override fun startObserve() {
        super.startObserve()
        //领取
        mViewModel.apply {

            mTakePartInActivitySuccess.observe(this@OneWeekRewardDetailFragment, Observer {
                if (it != null) {
                    XToast.showCustomToast(_mActivity, "\u9886\u53d6\u6210\u529f")
                    // Sends result code 1001 with no data to the fragment that started this one,
                    // before popping back.
                    setFragmentResult(1001, null)
                    pop()
                    // Resetting to null stops a re-attached observer from repeating the toast and
                    // pop; the null check above ignores this reset.
                    mTakePartInActivitySuccess.value = null
                }
            })
            mTakePartInActivityError.observe(this@OneWeekRewardDetailFragment, Observer {
                if (it != null) {
                    // Error code 110004 goes to setLogin only when no LoginFragment is already in
                    // the stack, so a second login page is not opened; any other code shows its
                    // message as a toast.
                    if (it.errorCode == 110004) {
                        val fragment = findFragment(LoginFragment::class.java)
                        if (fragment == null) {
                            setLogin(it.errorMsg, _mActivity, this@OneWeekRewardDetailFragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mTakePartInActivityError.value = null
                }
            })

        }
    }
}
