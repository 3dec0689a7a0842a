/*
 * Lets the driver replace their stored phone number: the old number is read from SpUtil, a new
 * number and SMS code are typed in, a code is requested and the change is submitted through
 * LoginViewModel. Text watchers copy both inputs into phoneNumber and phoneCode and recolor the
 * submit button, while throttled click streams validate those fields before calling the view
 * model. Observers in startObserve react to the view model's LiveData by starting a resend
 * countdown, showing errors, or saving the returned session data to SpUtil and popping back to
 * UserFragment.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.net.info.ModifyDriverPhoneDto
import com.obnevio.general_framework.ui.fragment.user.UserFragment
import com.obnevio.general_framework.util.CountDownTimerUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.general_framework.widget.ClearEditText
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast
import java.util.concurrent.TimeUnit

class ChangePhoneFragment :
    BaseFragment<LoginViewModel, ViewDataBinding>() {
    private var countDownTimer: CountDownTimerUtils? = null
    /**
     * Countdown length in seconds; startObserve multiplies it by 1000, so 60 gives a 60000 ms
     * timer ticking every 1000 ms.
     */
    private var type = 60
    /**
     * Updated by the input watcher and re-read on each click, then checked by both setButtonStatus
     * and the submit handler.
     */
    private var phoneNumber = ""
    private var phoneCode = ""
    /**
     * Captured once in initView and sent as the old number in ModifyDriverPhoneDto; a later save
     * of "driverPhone" does not refresh it.
     */
    private var currentPhoneNumber = ""
    override fun getLayoutResId(): Int {
        return R.layout.fragment_change_phone
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reads the stored number before the label below, which shows the same key's value.
        currentPhoneNumber=SpUtil.getString("driverPhone", "")
        requireView().findViewById<TextView>(R.id.tv_cpf_old_phone)?.text =
            "原手机号 ${SpUtil.getString("driverPhone", "")}"
        requireView().findViewById<ClearEditText>(R.id.cet_cpf_phone_num_input).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Each edit copies the whole field text and recomputes the button background, so
                // the button state always reflects the latest input.
                override fun afterTextChanged(p0: Editable?) {
                    phoneNumber =
                        requireView().findViewById<ClearEditText>(R.id.cet_cpf_phone_num_input).text.toString()
                    setButtonStatus()
                }
            })
        requireView().findViewById<ClearEditText>(R.id.cet_cpf_verification_code_input).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Same sync as the phone field; phoneCode is only ever set here, so the submit
                // handler relies on this watcher for the code.
                override fun afterTextChanged(p0: Editable?) {
                    phoneCode =
                        requireView().findViewById<ClearEditText>(R.id.cet_cpf_verification_code_input).text.toString()
                    setButtonStatus()
                }
            })
    }

    override fun initData() {
        // throttleFirst keeps the first tap and drops the rest for one second, so a quick double
        // tap pops only once; false keeps UserFragment on the stack.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                popTo(
                    UserFragment::class.java,
                    false
                )
            }

        requireView().findViewById<TextView>(R.id.tv_cpf_get_code).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Validation only checks emptiness and length: "1381234" (7 chars) is rejected,
                // while any text of 11 or more characters passes.
                phoneNumber =
                    requireView().findViewById<ClearEditText>(R.id.cet_cpf_phone_num_input).text.toString()
                if (phoneNumber == "") {
                    XToast.showCustomToast(_mActivity as Activity, "请输入手机号")
                } else if (phoneNumber.length < 11) {
                    XToast.showCustomToast(_mActivity as Activity, "请输入正确的手机号")
                } else {
                    // The view model is called with 3 as the second argument; its result arrives
                    // through smSSuccess or smSError.
                    mViewModel.getSMSVerifyCode(phoneNumber, 3)
                }

            }
        // The background change in setButtonStatus does not disable this button, so these same
        // checks are what stop incomplete input from being submitted.
        requireView().findViewById<Button>(R.id.btn_cpf_get_phone_code).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                phoneNumber =
                    requireView().findViewById<ClearEditText>(R.id.cet_cpf_phone_num_input).text.toString()
                if (phoneNumber == "") {
                    XToast.showCustomToast(_mActivity as Activity, "请输入手机号")
                } else if (phoneNumber.length < 11) {
                    XToast.showCustomToast(_mActivity as Activity, "请输入正确的手机号")
                } else if (phoneCode == "") {
                    XToast.showCustomToast(_mActivity as Activity, "请输入验证码")
                } else if (phoneCode.length < 6) {
                    XToast.showCustomToast(_mActivity as Activity, "请输入正确的验证码")
                } else {
                    // idCard and tenantId come straight from SpUtil, falling back to "" and 0 when
                    // nothing is stored.
                    mViewModel.modifyDriverPhone(
                        ModifyDriverPhoneDto(
                            phoneNumber,
                            currentPhoneNumber,
                            phoneCode,
                            SpUtil.getString("idCard",""),
                            SpUtil.getInt("tenantId",0)
                        )
                    )
                }
            }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.let { viewModel ->
            viewModel.smSSuccess.observe(this, Observer {
                // Each successful code request builds a new timer over the get-code TextView and
                // stores it in countDownTimer, which onDestroyView cancels.
                if (it != null) {
                    countDownTimer = CountDownTimerUtils(
                        _mActivity as Context?, requireView().findViewById<TextView>(R.id.tv_cpf_get_code),
                        (type * 1000).toLong(), 1000
                    )
                    countDownTimer?.start()
                }
            })
            viewModel.smSError.observe(this, Observer {
                if (it != null) {
                    XToast.showCustomToast(_mActivity as Activity, it.errorMsg.toString())
                }
            })
            viewModel.mModifyDriverPhoneDtoSuccess.observe(this, Observer {
                // Nulls are skipped because the value is cleared after handling, and that clearing
                // itself triggers the observer.
                if (it != null) {
                    XToast.showCustomToast(_mActivity as Activity, "手机号修改成功")
                    Tools.hideInputMethod(_mActivity as Activity)
                    SpUtil.saveValue("token",it.token)
                    // The token is saved even when driverDetail is null; appId and hxzAppId are
                    // written only when present, so older stored values survive otherwise.
                    if (it.driverDetail!=null){
                        SpUtil.saveValue("cityId",it.driverDetail.cityId)
                        if (it.driverDetail.appId!=null){
                            SpUtil.saveValue("appId",it.driverDetail.appId)
                        }
                        if (it.driverDetail.hxzAppId!=null){
                            SpUtil.saveValue("hxzappId",it.driverDetail.hxzAppId)
                        }
                        SpUtil.saveValue("driverId",it.driverDetail.id)
                        SpUtil.saveValue("tenantId",it.driverDetail.tenantOrgId)
                        SpUtil.saveValue("tenantSubOrgId",it.driverDetail.tenantSubOrgId)
                        SpUtil.saveValue("vehicleId",it.driverDetail.vehicleId)
                        SpUtil.saveValue("driverPhone",it.driverDetail.driverPhone)
                        SpUtil.saveValue("reviewStatus",it.driverDetail.reviewStatus)

                    }

                    popTo(
                        UserFragment::class.java,
                        false
                    )
                    // LiveData hands its last value to any new observer, so clearing it stops a
                    // recreated view from repeating the toast and the pop.
                    viewModel.mModifyDriverPhoneDtoSuccess.value = null
                }
            })
            viewModel.mModifyDriverPhoneDtoError.observe(this, Observer {
                if (it != null) {
                    // 110004 requires a fresh login unless the login screen is already open
                    if (it.errorCode==110004){
                        // The login screen is opened only if no LoginFragment is found, which
                        // avoids stacking a second one; setLogin receives the error message.
                        var findFragment = findFragment(LoginFragment::class.java)
                        if (findFragment==null){
                            setLogin(it.errorMsg,_mActivity as FragmentActivity,this)
                        }
                    }else{
                        XToast.showCustomToast(_mActivity as Activity, it.errorMsg)
                    }
                    // Cleared for the same replay reason as the success value.
                    viewModel.mModifyDriverPhoneDtoError.value = null
                }
            })
        }
    }

    /**
     * Uses the same thresholds as the submit handler (11 and 6 characters), so the highlighted
     * look matches the point where submission passes validation.
     */
    private fun setButtonStatus() {
        if (phoneNumber != "" && phoneNumber.length >= 11 && phoneCode != "" && phoneCode.length >= 6) {
            requireView().findViewById<Button>(R.id.btn_cpf_get_phone_code)
                .setBackgroundResource(R.drawable.round_defaut_gradient_button_bg)
        } else {
            requireView().findViewById<Button>(R.id.btn_cpf_get_phone_code)
                .setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
        }
    }

    companion object {
        /**
         * Takes no arguments; all state is read later from SpUtil and the inputs.
         */
        fun newInstance(): ChangePhoneFragment {
            val fragment = ChangePhoneFragment()
            return fragment
        }
    }

    /**
     * Returning true consumes the back press after popping to UserFragment, so the default back
     * handling does not also run.
     */
    override fun onBackPressedSupport(): Boolean {
        popTo(
            UserFragment::class.java,
            false
        )
        return true
    }

    /**
     * Cancelling the timer stops further ticks from writing to the get-code TextView after its
     * view is gone; the keyboard is hidden as the screen leaves.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        Tools.hideInputMethod(_mActivity as Activity)
    }
}
