/*
 * Lets the user withdraw part or all of a balance that arrives in cents through newInstance's
 * arguments. initView reads that balance and stored values, shows the balance in yuan, and
 * attaches watchers. The watchers keep amountInt (cents) and aliPayAccount in step with the two
 * inputs and refresh the button through setButtonStatus. initData wires throttled clicks: the
 * withdrawal button only opens the tips dialog, and that dialog's confirm button calls
 * mViewModel.setWithdraw. startObserve reacts to the view model's success and error LiveData and
 * sets each back to null once handled.
 */
package com.obnevio.general_framework.ui.fragment.wallet

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.R
import com.obnevio.general_framework.ui.dialog.CashWithdrawalTipsDialog
import com.obnevio.general_framework.ui.dialog.MessageDIalog
import com.obnevio.general_framework.ui.dialog.TelephoneDialog
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.user.CustomerServiceFragment
import com.obnevio.general_framework.util.EditTextUtil
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast


import java.util.concurrent.TimeUnit

/**
 * Gets the withdrawal request and both of its result streams from UserViewModel; views are looked
 * up by id at the bottom rather than through the binding type.
 */
class CashWithdrawalFragment : BaseFragment<UserViewModel, ViewDataBinding>() {

    /**
     * Seeded from the stored "alipay_id" and then kept by the account watcher; the confirm click
     * reads the field text itself, not this value.
     */
    private var aliPayAccount: String = ""
    /**
     * Amount to withdraw in cents, as sent by the confirm button. The money watcher and the
     * all-cash click set it; it stays 0 until one of them runs.
     */
    private var amountInt = 0
    /**
     * Balance in cents; getInt falls back to 0 when the key is missing from the arguments.
     */
    var availableBalance: Int? = null
    private var amount: Int = 0
    private var mCashWithdrawalTipsDialog: CashWithdrawalTipsDialog? = null
    private var messageDIalog: MessageDIalog? = null
    private var teleDialog: TelephoneDialog? = null
    /**
     * An empty value makes the phone click dial servicePhone directly; any other value opens
     * teleDialog instead.
     */
    private var serviceLink: String? = ""

    /**
     * Dark status-bar text on the layout background colour; fitsSystemWindows pads the content so
     * it sits below the bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(com.obnevio.driver.R.color.bg_layout)
            .barColor(R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return com.obnevio.driver.R.layout.fragment_cash_withdrawal
    }

    /**
     * The account text is set before its watcher is attached below, so aliPayAccount is assigned
     * by hand here rather than by afterTextChanged.
     */
    override fun initView(savedInstanceState: Bundle?) {
        tv_common_title.text = "提现"
        arguments?.let {
            availableBalance = it.getInt("availableBalance", 0)
        }
        serviceLink = SpUtil.getString("wisdomToothCustomerServiceLink", "")

        initTelephoneDialog()

        amount = availableBalance!!
        try {
            tv_cwf_balance_total?.let {
                // Cents to yuan: 12345 / 100.0f = 123.45, passed to Tools.getDecimalF with the
                // "0.00" pattern and shown with the 元 suffix.
                it.text = "${Tools.getDecimalF(availableBalance!! / 100.0f, "0.00")}元"
            }

            SpUtil.getString("alipay_id", "").apply {
                aliPayAccount = this
                cet_cwf_alipay_account?.setText(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }



        et_cwf_money?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each edit goes through EditTextUtil.keepTwoDecimals with the argument 6; the
                    // limits it enforces are defined in that utility.
                    EditTextUtil.keepTwoDecimals(et_cwf_money, 6)
                }

                override fun afterTextChanged(s: Editable?) {
                    val money = s.toString().replace(" ", "").trim()
                    // Trimmed at the ends only, so inner spaces stay; used just for the lone "."
                    // check.
                    var spStr = s.toString().trim().substring(0)
                    // A lone "." would make toBigDecimal() throw, so it is skipped and amountInt keeps
                    // its last value.
                    if (spStr != ".") {
                        if (money == "") {
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the raw pixels
                            // getDimension returns; an empty field gets the smaller hint size, and
                            // any text gets the larger one.
                            et_cwf_money?.setTextSize(0, resources.getDimension(com.obnevio.driver.R.dimen.dp_16))
                        } else {
                            et_cwf_money?.setTextSize(0, resources.getDimension(com.chad.library.R.dimen.dp_40))
                        }

                        // Input is in yuan and amountInt is in cents: "12.5" becomes 1250. toInt()
                        // drops only digits past the cents, as decimals keep 8.15 * 100 at 815 exactly.
                        val amountInput = if (money == "") 0.toBigDecimal() else money.toBigDecimal() * 100.toBigDecimal()
                        amountInt = amountInput.toInt()
                        setButtonStatus()
                    }
                    // Also runs in the lone "." case, so the button still reflects a non-empty
                    // field.
                    setButtonStatus()
                }
            }
        )
        cet_cwf_alipay_account?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Spaces are removed anywhere, so "a b " becomes "ab"; setButtonStatus checks
                    // the raw field text, not this value.
                    aliPayAccount = s.toString().replace(" ", "").trim()
                    setButtonStatus()
                }
            }
        )
        // Builds the tips dialog and its listener now; it is shown later from the withdrawal
        // button.
        showCashWithdrawalTipsDialog()
    }

    override fun initData() {
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap runs an action once; the same holds for every click below.
        ll_common_back.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            pop()
        }
        tv_cwf_all_cash.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Cents are set directly and setText then shows yuan, which fires the money watcher to
            // recompute amountInt from that text, e.g. 12345 -> "123.45" -> 12345.
            amountInt = availableBalance!!
            et_cwf_money?.setText(Tools.getDecimalF(availableBalance!! / 100.0f, "0.00"))
            setButtonStatus()
        }
        btn_cwf_withdrawal.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Checks the raw text, so a field holding only spaces passes both checks.
            if (et_cwf_money.text.isEmpty()) {
                XToast.showToast(_mActivity, "请输入金额")
                return@subscribe
            }
            if (cet_cwf_alipay_account.text.isNullOrEmpty()) {
                XToast.showToast(_mActivity, "请输入账号")
                return@subscribe
            }

            val dialog = mCashWithdrawalTipsDialog
            // The dialog was built in initView; the isShowing check stops a second tap from
            // calling show on an already open dialog.
            if (dialog != null && !dialog.isShowing) mCashWithdrawalTipsDialog?.show()
        }
        tv_common_right.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            start(CustomerServiceFragment.newInstance("withdrawalrules"))
        }

        tv_cwf_account2.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            start(CashZfbFragment.newInstance())
        }

        // ensure requests CALL_PHONE on each click and emits true only when it is granted;
        // ACTION_CALL below needs that permission.
        cash_kf_tv2.clicks().throttleFirst(1, TimeUnit.SECONDS).compose(RxPermissions(this).ensure(Manifest.permission.CALL_PHONE)).subscribe {
            if (it) {
                if (serviceLink == "") {
                    val servicePhone = SpUtil.getString("servicePhone", "")
                    if (servicePhone != "") {
                        try {
                            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$servicePhone"))
                            startActivity(intent)
                        } catch (exception: SecurityException) {
                            exception.printStackTrace()
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, "未获取到客服号码")
                    }
                } else {
                    if (teleDialog != null && !teleDialog!!.isShowing) {
                        teleDialog?.show()
                    }
                }
            } else {
                XToast.showCustomToast(_mActivity, "未授予权限")
                this@CashWithdrawalFragment.getAppDetailSettingIntent()
            }
        }
    }


    //开启提现界面温馨提示弹窗
    private fun showCashWithdrawalTipsDialog() {
        if (mCashWithdrawalTipsDialog == null) {
            mCashWithdrawalTipsDialog = CashWithdrawalTipsDialog(_mActivity)
        }
        // The listener is replaced on each call, while the dialog instance itself is reused.
        mCashWithdrawalTipsDialog?.setOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only 确认提现 (tv_cwtd_casf_withdrawal) submits the withdrawal, with amountInt
                // in cents. 取消 (tv_cwtd_dismiss) only closes the dialog.
                if (v?.id == com.obnevio.driver.R.id.tv_cwtd_casf_withdrawal) {
                    // The account is saved before the request is made, so it is prefilled next
                    // time even if the withdrawal fails.
                    SpUtil.saveValue("alipay_id", cet_cwf_alipay_account.text.toString())
                    mViewModel.setWithdraw(
                        cet_cwf_alipay_account.text.toString(),
                        amountInt
                    )
                    mCashWithdrawalTipsDialog?.dismiss()
                } else if (v?.id == com.obnevio.driver.R.id.tv_cwtd_dismiss) {
                    mCashWithdrawalTipsDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Greys out the button and sets it unclickable when either field is empty. Text is compared
     * untrimmed, so spaces count as input.
     */
    fun setButtonStatus() {
        if (et_cwf_money.text.toString() == "" || cet_cwf_alipay_account.text.toString() == "") {
            btn_cwf_withdrawal?.setBackgroundResource(com.obnevio.driver.R.drawable.round_button_d6d6d6_bg)
            btn_cwf_withdrawal?.isClickable = false

        } else {
            btn_cwf_withdrawal?.setBackgroundResource(com.obnevio.driver.R.drawable.index_btn_default_press_bg)
            btn_cwf_withdrawal?.isClickable = true
        }

    }

    override fun startObserve() {
        super.startObserve()
        // The fragment is the lifecycle owner. Resetting to null after handling keeps a
        // redelivered "success" from toasting and popping twice, and the null check ignores that
        // reset.
        mViewModel.mWithdrawSuccess.observe(this) {
            if (it != null && it == "success") {
                XToast.showCustomToast(_mActivity, "提现成功")
                pop()
                mViewModel.mWithdrawSuccess.value = null
            }
        }
        mViewModel.mWithdrawError.observe(this) {
            if (it != null) {
                // Code 110004 hands the message to setLogin unless findFragment returns an
                // existing LoginFragment, which keeps a second login page from opening.
                if (it.errorCode == 110004) {
                    val mLoginFragment = findFragment(LoginFragment::class.java)
                    if (mLoginFragment == null) {
                        setLogin(it.errorMsg, _mActivity, this)
                    }
                } else if (it.errorCode == 330074) {
                    // Code 330074 shows the message in a dialog, with a null message turned into
                    // an empty one; every other code shows a toast.
                    showmessageDialog(it.errorMsg ?: "")
                } else {
                    XToast.showCustomToast(_mActivity, it.errorMsg)
                }
                mViewModel.mWithdrawError.value = null
            }
        }
    }

    /**
     * 显示提现结果弹窗提示
     * @param msg 弹窗内容
     */
    fun showmessageDialog(msg: String) {
        // The dialog is built once; later calls reuse that instance, set its message and reset
        // its listener.
        if (messageDIalog == null) {
            messageDIalog = MessageDIalog(_mActivity, msg)
        }
        messageDIalog?.setMessageStr(msg)
        messageDIalog?.setOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only this id closes the dialog; clicks on any other view do nothing.
                if (v.id == com.obnevio.driver.R.id.tv_messgae_dialog_zdl) {
                    messageDIalog?.dismiss()
                }
            }
        })
        messageDIalog?.show()
    }

    /**
     * inititview 提现界面客服联系弹窗初始化
     */
    private fun initTelephoneDialog() {
        if (teleDialog == null) {
            teleDialog = TelephoneDialog(_mActivity)
        }
        teleDialog?.setOnclickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Read at click time, so a number stored after the dialog was set up is still
                // used.
                val servicePhone = SpUtil.getString("servicePhone", "")
                // Robot and Feedback open the same customer_service page, and CallOnePhone and
                // CallTwoPhone dial the same servicePhone. The view has one id, so at most one
                // branch runs.
                if (view.id == R.id.Robot) {
                    teleDialog?.dismiss()
                    start(CustomerServiceFragment.newInstance("customer_service"))
                }
                if (view.id == R.id.Feedback) {
                    teleDialog?.dismiss()
                    start(CustomerServiceFragment.newInstance("customer_service"))
                }
                if (view.id == R.id.CallOnePhone) {
                    teleDialog?.dismiss()
                    if (servicePhone != "") {
                        try {
                            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$servicePhone"))
                            startActivity(intent)
                        } catch (exception: SecurityException) {
                            exception.printStackTrace()
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, "未获取到客服号码")
                    }
                }
                if (view.id == R.id.CallTwoPhone) {
                    teleDialog?.dismiss()
                    if (servicePhone != "") {
                        try {
                            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$servicePhone"))
                            startActivity(intent)
                        } catch (exception: SecurityException) {
                            exception.printStackTrace()
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, "未获取到客服号码")
                    }
                }
                if (view.id == R.id.cancle_tv) {
                    teleDialog?.dismiss()
                }
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Only the tips dialog is dismissed here; the message and telephone dialogs are left as
        // they are.
        mCashWithdrawalTipsDialog?.dismiss()
    }

    companion object {
        /**
         * The balance must be in cents, since initView divides it by 100 for display.
         */
        fun newInstance(availableBalance: Int): CashWithdrawalFragment {
            val args = Bundle()
            args.putInt("availableBalance", availableBalance)
            val fragment = CashWithdrawalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val ll_common_back: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_common_back)
    /**
     * Each getter runs findViewById on every read with nothing cached, and requireView throws
     * IllegalStateException once the view is gone.
     */
    private val tv_common_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_common_title)
    private val tv_common_right: android.widget.TextView get() = requireView().findViewById(R.id.tv_common_right)
    private val tv_cwf_balance_total: android.widget.TextView get() = requireView().findViewById(R.id.tv_cwf_balance_total)
    private val cet_cwf_alipay_account: com.obnevio.general_framework.widget.ClearEditText get() = requireView().findViewById(R.id.cet_cwf_alipay_account)
    private val tv_cwf_account2: android.widget.TextView get() = requireView().findViewById(R.id.tv_cwf_account2)
    private val et_cwf_money: android.widget.EditText get() = requireView().findViewById(R.id.et_cwf_money)
    private val tv_cwf_all_cash: android.widget.TextView get() = requireView().findViewById(R.id.tv_cwf_all_cash)
    private val btn_cwf_withdrawal: android.widget.Button get() = requireView().findViewById(R.id.btn_cwf_withdrawal)
    private val cash_kf_tv2: android.widget.TextView get() = requireView().findViewById(R.id.cash_kf_tv2)
}
