/*
 * Shows the wallet screen: balance figures, a withdrawal button and a paged list of income and
 * expense records that can be filtered, all backed by UserViewModel. Every reload path resets the
 * shared cursor state (lastDate, lastId and mViewModel.pageNo) and the accumulated list before it
 * calls queryWalletDetailInfo. The reload paths are first setup, un-hiding, pull-to-refresh and
 * switching the radio filter. Load-more reuses the cursor as it stands. LiveData observers
 * registered in startObserve append each page, move the cursor to its last record and switch
 * between the list and the empty view. Most observers set their LiveData back to null after
 * handling a value, and their null checks skip that follow-up emission.
 */
package com.obnevio.general_framework.ui.fragment.wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.WalletDetailInfoVo
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.ui.fragment.user.CustomerServiceFragment
import com.obnevio.general_framework.ui.fragment.wallet.adapter.MyWalletAdapter
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.xzy.ui.xtoast.XToast


import java.util.concurrent.TimeUnit

//我的钱包
class MyWalletFragment : BaseFragment<UserViewModel, ViewDataBinding>() {
    /**
     * Available amount in the integer units of the balance response. The withdrawal button checks
     * that it is positive and passes it to CashWithdrawalFragment.
     */
    var availableBalance = 0 //当前可用余额
    var inComeDayVosBeanList = ArrayList<WalletDetailInfoVo>() //收入数据
    /**
     * Passed unchanged to queryWalletDetailInfo. It is null for the first (all records) tab, 0 for
     * the second tab and 1 for the third.
     */
    private var billType: Int? = null //0收入，1 支出
    /**
     * Paging cursor taken from the last record loaded. It is null before the first page, and every
     * reset path clears it together with lastDate.
     */
    internal var lastId: Int? = null
    internal var lastDate: String? = ""
    internal val myWalletAdapter: MyWalletAdapter by lazy {
        MyWalletAdapter()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.bg_layout).barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f).statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_wallet
    }


    /**
     * Runs when a hidden fragment becomes visible again. It reloads the balance and restarts the
     * list from page one with the current filter, using the same reset steps as pull-to-refresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mViewModel.getBalance()
            inComeDayVosBeanList.clear()
            lastDate = ""
            lastId = null
            mViewModel.pageNo = 1
            // Handing the adapter the emptied list clears the shown rows before the new request
            // returns.
            myWalletAdapter.setNewData(inComeDayVosBeanList)
            mViewModel.queryWalletDetailInfo(billType, lastDate, lastId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scales the ring to 0..100 to match the percentage computed in the balance observer.
        v_mwf_cic?.max = 100
        tv_common_title.text = "我的钱包"
        tv_common_right.text = "提现规则"

        rv_mwf_cash.layoutManager = LinearLayoutManager(_mActivity)
        rv_mwf_cash.adapter = myWalletAdapter
        srl_mwf_refresh.setRefreshHeader(ClassicsHeader(_mActivity))
        srl_mwf_refresh.setRefreshFooter(ClassicsFooter(_mActivity))
        // Pull-to-refresh drops everything loaded and queries again from page one, keeping the
        // selected filter.
        srl_mwf_refresh.setOnRefreshListener {
            inComeDayVosBeanList.clear()
            lastDate = ""
            lastId = null
            mViewModel.pageNo = 1
            myWalletAdapter.setNewData(inComeDayVosBeanList)
            mViewModel.queryWalletDetailInfo(billType, lastDate, lastId)
        }
        // Load-more sends the cursor left by the last non-empty page, so nothing is reset here.
        srl_mwf_refresh.setOnLoadMoreListener {
            mViewModel.queryWalletDetailInfo(billType, lastDate, lastId)
        }

        // This is checked before the listener is attached, so it starts no query. The default tab
        // is loaded by the explicit query at the end of initView.
        rb_mwf_1.isChecked = true
        // Each known tab sets the filter, clears the cursor and page number and sets its
        // empty-state text. The list clear and the query below then run for whichever id is
        // checked.
        rg_mwf_chose.setOnCheckedChangeListener { radioGroup, index ->
            when (index) {
                R.id.rb_mwf_1 -> {
                    billType = null
                    lastDate = ""
                    lastId = null
                    mViewModel.pageNo = 1
                    tv_mwf_empty.text = "暂无收支记录哦"
                }
                R.id.rb_mwf_2 -> {
                    billType = 0
                    lastDate = ""
                    lastId = null
                    mViewModel.pageNo = 1
                    tv_mwf_empty.text = "暂无收入记录哦~"
                }
                R.id.rb_mwf_3 -> {
                    billType = 1
                    lastDate = ""
                    lastId = null
                    mViewModel.pageNo = 1
                    tv_mwf_empty.text = "暂无支出记录哦~"
                }
            }
            inComeDayVosBeanList.clear()
            myWalletAdapter.setNewData(inComeDayVosBeanList)
            mViewModel.queryWalletDetailInfo(billType, lastDate, lastId)
        }
        // Initial load: records with no filter and a cleared cursor, followed by the balance.
        mViewModel.queryWalletDetailInfo(billType, lastDate, lastId)
        mViewModel.getBalance()
    }

    override fun initData() {
        // throttleFirst drops repeat clicks within one second, so a double tap cannot pop or push
        // twice.
        ll_common_back.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe() {
            pop()
        }
        btn_mwf_withdrawal.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe() {
            // Only a positive available balance opens the withdrawal screen; otherwise the user
            // gets a toast.
            if (availableBalance > 0) {
                start(CashWithdrawalFragment.newInstance(availableBalance))
            } else {
                XToast.showCustomToast(_mActivity, "暂无可提现金额哦~")
            }
        }
        // This link is shown only when the total balance is not positive. It pops back to
        // MainFragment and keeps MainFragment itself on the stack.
        tv_mwf_withdrawal_empty.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe() {
            popTo(MainFragment::class.java, false)
        }
        tv_common_right.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe() {//跳转提现规则
            start(CustomerServiceFragment.newInstance("withdrawalrules"))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun startObserve() {
        super.startObserve()
        // Each emission is one page of day groups. Both refresh indicators are finished on every
        // emission, including the null one.
        mViewModel.mWalletDetailInfoVoSuccess.observe(this, Observer {
            srl_mwf_refresh?.finishRefresh()
            srl_mwf_refresh?.finishLoadMore()
            if (it != null) {
                if (it.isNotEmpty()) {
                    // Pages are appended, so the list keeps growing until a reset path clears it.
                    inComeDayVosBeanList.addAll(it)
                    myWalletAdapter.setNewData(inComeDayVosBeanList)
                    // The cursor comes from the last record of the last day group. If the final
                    // group holds records A then B, lastDate and lastId are taken from B. That
                    // group's billList must not be empty.
                    lastDate =
                        inComeDayVosBeanList[inComeDayVosBeanList.size - 1].billList[inComeDayVosBeanList[inComeDayVosBeanList.size - 1].billList.size - 1].optionTime
                    lastId =
                        inComeDayVosBeanList[inComeDayVosBeanList.size - 1].billList[inComeDayVosBeanList[inComeDayVosBeanList.size - 1].billList.size - 1].id
                    rv_mwf_cash.visibility = View.VISIBLE
                    rl_mwf_empty.visibility = View.GONE
                } else {
                    // An empty page shows the empty view only when nothing was loaded before.
                    // After earlier pages, the rows already shown stay visible.
                    if (inComeDayVosBeanList.size == 0) {
                        rv_mwf_cash.visibility = View.GONE
                        rl_mwf_empty.visibility = View.VISIBLE
                    } else {
                        rv_mwf_cash.visibility = View.VISIBLE
                        rl_mwf_empty.visibility = View.GONE
                    }
                }
                // Consumes the page. The null emission this causes is ignored by the check above.
                mViewModel.mWalletDetailInfoVoSuccess.value = null
            }
        })

        // On failure, rows already loaded stay visible, and the empty view appears only when there
        // are none.
        mViewModel.mWalletDetailInfoVoError.observe(this, Observer {
            srl_mwf_refresh?.finishRefresh()
            srl_mwf_refresh?.finishLoadMore()
            if (it != null) {
                if (inComeDayVosBeanList.size == 0) {
                    rv_mwf_cash.visibility = View.GONE
                    rl_mwf_empty.visibility = View.VISIBLE
                } else {
                    rv_mwf_cash.visibility = View.VISIBLE
                    rl_mwf_empty.visibility = View.GONE
                }
                // Error code 110004 goes to setLogin instead of a toast. It is guarded so that no
                // LoginFragment is started while one is already found. Any other code shows
                // errorMsg as a toast.
                if (it.errorCode == 110004) {
                    if (findFragment(LoginFragment::class.java) == null) {
                        setLogin(it.errorMsg, _mActivity, this)
                    }
                } else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }

            }
        })
        // Amounts arrive as integers and are divided by 100 for display. Frozen uses the "0.00"
        // pattern, so 12345 shows as 123.45. Available and total use plain float text, so 12300
        // shows as 123.0.
        mViewModel.mBalanceSuccess.observe(this, Observer { i ->
            if (i != null) {
                tv_mwf_frozen?.text = Tools.getDecimalF(i.frozenBalance / 100F, "0.00") //提现中钱，冻结资金
                tv_mwf_withdrawal?.text = "${i.availableBalance / 100F}"
                availableBalance = i.availableBalance //当前可用余额
                val totalMoney = i.balance //总金额 = 钱包总金额
                tv_mwf_car_fee?.text = "${(totalMoney) / 100F}"

                // With a positive total, the ring shows the available share as a percentage: 3000
                // available of 12000 total gives 25. A total that is not positive skips that
                // division and swaps the button for the empty link.
                if (totalMoney > 0) {
                    v_mwf_cic?.setCurrentProgress(
                        availableBalance * 100 / totalMoney, resources.getColor(R.color.color_56BACF),
                        resources.getColor(R.color.color_FFA43C)
                    )
                    tv_mwf_withdrawal_empty?.visibility = View.GONE
                    btn_mwf_withdrawal?.visibility = View.VISIBLE
                } else {
                    tv_mwf_withdrawal_empty?.visibility = View.VISIBLE
                    btn_mwf_withdrawal?.visibility = View.GONE
                }
                // Sets the button background from the available amount alone, separately from the
                // visibility chosen above.
                if (i.availableBalance > 0) {
                    btn_mwf_withdrawal?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
                } else {
                    btn_mwf_withdrawal?.setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }

                // Consumes the balance so a later re-observation does not apply it again.
                mViewModel.mBalanceSuccess.value = null
            }
        })
        // Handles login and toast the same way as list errors, then clears the value so it is
        // handled once.
        mViewModel.mBalanceError.observe(this, Observer {
            if (it != null) {
                if (it.errorCode == 110004) {
                    if (findFragment(LoginFragment::class.java) == null) {
                        setLogin(it.errorMsg, _mActivity, this)
                    }
                } else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                mViewModel.mBalanceError.value = null
            }
        })
    }

    /**
     * Clears the list results so observers on a recreated view do not receive the last page again
     * and append it a second time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.mWalletDetailInfoVoSuccess.value = null
        mViewModel.mWalletDetailInfoVoError.value = null
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val ll_common_back: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_common_back)
    /**
     * Each getter calls findViewById on every access, so these work only while the fragment's view
     * exists.
     */
    private val tv_common_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_common_title)
    private val tv_common_right: android.widget.TextView get() = requireView().findViewById(R.id.tv_common_right)
    private val srl_mwf_refresh: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.srl_mwf_refresh)
    private val v_mwf_cic: com.obnevio.general_framework.widget.CircleProgressView get() = requireView().findViewById(R.id.v_mwf_cic)
    private val tv_mwf_car_fee: android.widget.TextView get() = requireView().findViewById(R.id.tv_mwf_car_fee)
    private val tv_mwf_withdrawal: android.widget.TextView get() = requireView().findViewById(R.id.tv_mwf_withdrawal)
    private val tv_mwf_frozen: android.widget.TextView get() = requireView().findViewById(R.id.tv_mwf_frozen)
    private val btn_mwf_withdrawal: android.widget.Button get() = requireView().findViewById(R.id.btn_mwf_withdrawal)
    private val tv_mwf_withdrawal_empty: android.widget.TextView get() = requireView().findViewById(R.id.tv_mwf_withdrawal_empty)
    private val rg_mwf_chose: android.widget.RadioGroup get() = requireView().findViewById(R.id.rg_mwf_chose)
    private val rb_mwf_1: android.widget.RadioButton get() = requireView().findViewById(R.id.rb_mwf_1)
    private val rv_mwf_cash: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_mwf_cash)
    private val rl_mwf_empty: android.widget.RelativeLayout get() = requireView().findViewById(R.id.rl_mwf_empty)
    private val tv_mwf_empty: android.widget.TextView get() = requireView().findViewById(R.id.tv_mwf_empty)
}
