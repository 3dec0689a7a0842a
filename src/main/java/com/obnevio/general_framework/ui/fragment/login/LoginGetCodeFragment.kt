/*
 * Drives the step after a phone number is entered: it shows where the SMS code went, runs a resend
 * countdown and passes the typed code to LoginViewModel. The code either logs the user in or, when
 * gotype is 1, is checked before a password is set. initData reads the arguments packed by
 * newInstance, wires the resend and close taps, and subscribes to the view model's result
 * LiveData. A successful login stores the driver's details through SpUtil and leaves through
 * jumpToMainMethod. onDestroyView cancels the timer and sets four shared LiveData values back to
 * null.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.view.View
import android.widget.TextView
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPushInterface

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obnevio.driver.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.ui.activity.MainActivity
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.CountDownTimerUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.general_framework.widget.VerificationCodeView2
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast


import java.util.concurrent.TimeUnit

class LoginGetCodeFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout) //状态栏颜色，不写默认透明色
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)  //导航栏图标是深色，不写默认为亮色
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }
    /**
     * Replaced by a fresh 60-second timer after each successful resend, and cancelled in
     * onDestroyView.
     */
    private var countDownTimer: CountDownTimerUtils? = null
    /**
     * A value of 1 sends a completed code to verifyCheckCode and then to SettingPasswordFragment;
     * any other value logs in directly.
     */
    private var gotype=0
    /**
     * Only passed on to SettingPasswordFragment.newInstance.
     */
    private var settingtype=0

    override fun getLayoutResId(): Int = R.layout.fragment_login_get_code

    private var phoneNumber = ""
    /**
     * Seconds for the first countdown; initData multiplies it by 1000, so the default 60 gives
     * 60000 ms.
     */
    private var type = 60
    private var isBack = true

    companion object {
        /**
         * Each value goes into the arguments bundle under its own name, and initData reads it back
         * by the same key, so a renamed key must change in both places.
         */
        fun newInstance(phoneNumber: String, type: Int,isBack:Boolean,gotype: Int,settingtype: Int): LoginGetCodeFragment {
            val loginGetCodeFragment = LoginGetCodeFragment()
            val bundle = Bundle()
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putInt("type", type)
            bundle.putInt("gotype", gotype)
            bundle.putInt("settingtype", settingtype)
            bundle.putBoolean("isBack", isBack)
            loginGetCodeFragment.arguments = bundle
            return loginGetCodeFragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Without arguments the fields keep their defaults: an empty phone number, 60 seconds, and
        // gotype 0, which means login.
        arguments?.let {
            phoneNumber = it.getString("phoneNumber", "")
            type = it.getInt("type", 60)
            gotype=it.getInt("gotype",0)
            settingtype=it.getInt("settingtype",0)
            isBack = it.getBoolean("isBack")
        }

        // Taps within one second of the previous one are ignored so repeated taps do not send
        // several SMS requests. The resend asks for the same kind of code: 8 when the code is
        // checked before setting a password (gotype 1), else 1 for logging in.
        tv_lgchnf_reset_code.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            mViewModel.getSMSVerifyCode(phoneNumber, if (gotype == 1) 8 else 1)
        }

        tv_lgchnf_phone.text = "验证码已经发送到手机$phoneNumber"

        // The first countdown uses the seconds that were passed in; for example, a type of 45
        // gives 45000 ms in steps of 1000 ms, tied to the resend view.
        countDownTimer = CountDownTimerUtils(
            _mActivity, tv_lgchnf_reset_code, type * 1000, 1000
        )
        countDownTimer?.start()

        vcv_lgchnf_content2?.setOnInputListener(object :VerificationCodeView2.OnInputListener{
            override fun onInput() {
            }

            // An empty or null code does nothing. With gotype 1 the code is checked as kind "8";
            // otherwise the keyboard is hidden and login is called with the JPush registration ID,
            // or with an empty string when that ID is null or empty.
            override fun onSucess(code: String?) {
                if (!TextUtils.isEmpty(code)){
                    if (gotype==1){
                        mViewModel.verifyCheckCode("8",code!!,phoneNumber)
                    }else{
                        Tools.hideInputMethod(_mActivity)
                        val rid: String? = JPushInterface.getRegistrationID(App.CONTEXT)
                        if (rid == null || rid == "") {
                            mViewModel.login(phoneNumber, code.toString(), "")
                        } else {
                            mViewModel.login(phoneNumber, code.toString(), rid)
                        }
                    }
                }
            }

        })

        //登录成功
        mViewModel.mLoginUser.safeObserve(this@LoginGetCodeFragment, Observer {
            // Null is what onDestroyView writes back, so a cleared value is skipped here.
            if (it != null) {
                XToast.showCustomToast(_mActivity, "登录成功")
                Tools.hideInputMethod(_mActivity)
                SpUtil.saveValue("token", it.token)
                // Only a result with driverDetail stores the driver fields and moves on; without
                // it the token is saved but this screen stays open.
                if (it.driverDetail != null) {
                    SpUtil.saveValue("cityId", it.driverDetail.cityId)
                    SpUtil.saveValue("appId", it.driverDetail.appId)
                    if (it.driverDetail.appId != null) {
                        SpUtil.saveValue("appId", it.driverDetail.appId)
                    }
                    // Written only when present, so an earlier stored value is kept when a login
                    // lacks it.
                    if (it.driverDetail.hxzAppId != null) {
                        SpUtil.saveValue("hxzappId", it.driverDetail.hxzAppId)
                    }

                    SpUtil.saveValue("tenantId", it.driverDetail.tenantOrgId)
                    SpUtil.saveValue("tenantSubOrgId", it.driverDetail.tenantSubOrgId)
                    SpUtil.saveValue("vehicleId", it.driverDetail.vehicleId)
                    SpUtil.saveValue("driverPhone", it.driverDetail.driverPhone)
                    SpUtil.saveValue("reviewStatus", it.driverDetail.reviewStatus)
                    jumpToMainMethod()
                }

            }
        })
        // Shows the server's message and marks the code view as wrong; a null or empty message
        // only hides the keyboard.
        mViewModel.mLoginErrMsg.safeObserve(this@LoginGetCodeFragment, Observer {
            Tools.hideInputMethod(_mActivity)
            if (it?.errorMsg != null && it?.errorMsg != "") {
                XToast.showCustomToast(_mActivity, it.errorMsg)
                vcv_lgchnf_content2.setErrorTextStyle()
            }
        })
        // Every successful resend starts a 60-second countdown, whatever type was first passed in.
        mViewModel.smSSuccess.observe(this, {
            if (null != it) {
                countDownTimer = CountDownTimerUtils(_mActivity, tv_lgchnf_reset_code, 60000, 1000)
                countDownTimer?.start()
            }
        })

        mViewModel.smSError.observe(this, {
            it?.run { XToast.showCustomToast(_mActivity, it.errorMsg.toString()) }
        })
        // A failed version check still leads to the main screen; the value is set back to null so
        // that a later observer does not jump again.
        mViewModel.appVersionError.observe(this, {
            it?.let {
                jumpToMainMethod()
                mViewModel.appVersionError.value=null
            }
        })
        //版本更新
        mViewModel.appVersionSuccess.observe(this,{
            // There is no null check here, so any delivered value triggers the jump.
            jumpToMainMethod()
        })
        mViewModel.mverifyCheckCodeDtoSuccess.observe(this,{
            // Only true opens SettingPasswordFragment for the same phone number; false or null
            // does nothing.
            if(it==true){
                start(SettingPasswordFragment.newInstance(phoneNumber, false,settingtype))
            }
        })
        mViewModel.mverifyCheckCodeDtoError.observe(this,{
            it?.run { XToast.showToast(requireContext(), it.errorMsg) }
        })
        //返回登录页面
        ll_lgcf_close.clicks().throttleFirst(1,TimeUnit.SECONDS).subscribe{
            pop()
        }
    }

    /**
     * 登录跳转到首页
     */
    private fun jumpToMainMethod() {
        // If MainFragment is not in the stack, MainActivity is started and the current activity
        // finished. Otherwise the stack is popped back to MainFragment, with false keeping
        // MainFragment itself, and "2" is posted on "updateUserInfo" for its listeners.
        val mainFragment = findFragment(MainFragment::class.java)
        if (mainFragment == null ) {
            val intent = if (activity != null && activity != null) {
                Intent(
                    activity,
                    MainActivity::class.java
                )
            } else {
                null
            }
            if (activity != null) {
                startActivity(intent)
            }
            _mActivity.finish()
        } else {
            popTo(MainFragment::class.java, false)
            LiveEventBus.get<String>("updateUserInfo").post("2")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (null != countDownTimer) {
            countDownTimer?.run { countDownTimer?.cancel() }
        }
        Tools.hideInputMethod(_mActivity)
        // Setting these to null lets the null checks in the observers above ignore old results if
        // the view model outlives this view.
        mViewModel.mLoginUser.value = null
        mViewModel.mLoginErrMsg.value = null
        mViewModel.smSSuccess.value = null
        mViewModel.smSError.value = null
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val tv_lgchnf_reset_code: TextView get() = requireView().findViewById(R.id.tv_lgchnf_reset_code)
    /**
     * Each access calls requireView, so these getters throw if they are used while no view exists.
     */
    private val tv_lgchnf_phone: TextView get() = requireView().findViewById(R.id.tv_lgchnf_phone)
    private val vcv_lgchnf_content2: VerificationCodeView2 get() = requireView().findViewById(R.id.vcv_lgchnf_content2)
    private val ll_lgcf_close: View get() = requireView().findViewById(R.id.ll_lgcf_close)
}
