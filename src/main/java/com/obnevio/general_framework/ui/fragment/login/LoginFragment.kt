/*
 * Runs the SMS login screen. It checks the agreement box and the phone number, asks LoginViewModel
 * for a code, and opens LoginGetCodeFragment when the view model reports success or error 110002.
 * The isBack argument is read in initView. It decides whether close and back finish the activity
 * or are limited, and whether the close button is hidden. The smSSuccess and smSError values are
 * shared with the view model. They are cleared before navigating and again in onDestroyView, so a
 * stale value cannot start a second code screen when the observers attach again.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.user.CustomerServiceFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.general_framework.widget.ClearEditText
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.eclipse.paho.client.mqttv3.MqttException

/**
 * 登录页面
 */
class LoginFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {


    /**
     * The time in milliseconds when the code screen was last opened after a success. It stays 0
     * until then. The 110002 branch uses it to resume the 60-second countdown.
     */
    private var timeStamp: Long = 0
    /**
     * Stays true if no arguments were given. When false, the close button is hidden and back
     * presses are consumed without action.
     */
    private var isBack = true

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)//状态栏颜色
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)//导航栏图标深色
            .statusBarDarkFont(true)//状态栏字体是深色
            .fitsSystemWindows(true)
            .init()
    }

    companion object {

        /**
         * isBack is stored in the arguments bundle so initView can read it back, including after
         * the fragment is recreated.
         */
        fun newInstance(isBack: Boolean): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putBoolean("isBack", isBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        // 设置是否显示返回键
        arguments?.let {
            isBack = it.getBoolean("isBack")
        }
        if (!isBack) {
            view?.findViewById<ImageView>(R.id.btn_lf_close)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Holds the latest phone input. The text watcher and each code-button tap refresh it, and the
     * 110002 branch passes it on.
     */
    private var phoneNumber: String = ""
    /**
     * 登录之前先注销一次SDK
     */
    private fun removeKPSDK(){
        // An MqttException from any step is swallowed. The remaining steps are skipped, but the
        // code request still goes ahead.
        try {
            KPSDK.removeMap()
            // Builds the JSON by hand from the saved driverId, using 0 if none is saved. For
            // example, 42 gives {"msgType":"killapp", "driverId":"42"}.
            KPSDK.pushMessage("{\"msgType\":\"killapp\", \"driverId\":\"" + SpUtil.getInt(
                "driverId",
                0
            ) + "\"}")
            KPSDK.destroyKp()
        } catch (e: MqttException) {
        }
    }
    override fun initData() {

        // 用户协议
        view?.findViewById<TextView>(R.id.cb_lf_terms_of_service)?.clicks()?.throttleFirst(1,TimeUnit.SECONDS)?.subscribe {
            // The keyboard is hidden before navigating. This link passes "service" and the second
            // link passes "privacytext".
            Tools.hideInputMethod(_mActivity)
            start(CustomerServiceFragment.newInstance("service"))
        }
        view?.findViewById<TextView>(R.id.cb_lf_terms_of_service2)?.clicks()?.throttleFirst(1,TimeUnit.SECONDS)?.subscribe {
            Tools.hideInputMethod(_mActivity)
            start(CustomerServiceFragment.newInstance("privacytext"))
        }
        view?.findViewById<TextView>(R.id.login_go_password_tv)?.clicks()?.throttleFirst(1,TimeUnit.SECONDS)?.subscribe {
            start(PasswordLoginFragment.newInstance(false))
        }

        view?.findViewById<ClearEditText>(R.id.cet_lf_phone_num_input)?.addTextChangedListener(object : TextWatcher {
            // Only the background changes here. At 10 digits it stays grey and at 11 it turns to
            // the gradient. The button stays clickable, so the click handler repeats the checks.
            override fun afterTextChanged(s: Editable?) {
                phoneNumber = view?.findViewById<ClearEditText>(R.id.cet_lf_phone_num_input)?.text.toString()
                if(!phoneNumber.equals("") && phoneNumber.length>=11){
                    view?.findViewById<Button>(R.id.btn_lf_get_phone_code)?.setBackgroundResource(R.drawable.round_defaut_gradient_button_bg)
                }else{
                    view?.findViewById<Button>(R.id.btn_lf_get_phone_code)?.setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        view?.findViewById<Button>(R.id.btn_lf_get_phone_code)?.clicks()?.throttleFirst(1,TimeUnit.SECONDS)?.subscribe {

            phoneNumber = view?.findViewById<ClearEditText>(R.id.cet_lf_phone_num_input)?.text.toString()

            // The checks run in a fixed order: agreement first, then empty input, then length
            // below 11. Only input that passes all three clears the earlier session and requests a
            // code.
            if(!view?.findViewById<CheckBox>(R.id.cb_lf_agree)?.isChecked!!){
                XToast.showCustomToast(_mActivity,"请先同意隐私协议")
            }else if (phoneNumber.equals("")){
                XToast.showCustomToast(_mActivity,"请输入手机号码")
            }else if(phoneNumber.length<11){
                XToast.showCustomToast(_mActivity,"请输入正确的手机号码")
            }else{
                removeKPSDK()
                // The reply arrives through smSSuccess or smSError, which are observed below.
                mViewModel.getSMSVerifyCode(phoneNumber, 1)

            }
        }


        view?.findViewById<ImageView>(R.id.btn_lf_close)?.clicks()?.throttleFirst(1,TimeUnit.SECONDS)?.subscribe {
            Tools.hideInputMethod(_mActivity)
            // With isBack true this closes the whole activity. Otherwise it pops, but in that case
            // the button is invisible.
            if (isBack) {
                _mActivity.finish()
            } else {
                pop()
            }
        }

        mViewModel.run {
            smSSuccess.observe(this@LoginFragment){
                // The code screen opens only if it is not already on the stack. Both values are
                // nulled before starting it, so observing them again does not repeat the
                // navigation.
                if (it != null){
                    val findFragment = findFragment(LoginGetCodeFragment::class.java)
                    if(findFragment == null){
                        smSSuccess.value = null
                        smSError.value = null
                        val text = view?.findViewById<ClearEditText>(R.id.cet_lf_phone_num_input)
                        // Starts the full 60-second countdown with the typed number and records
                        // the time, which the 110002 branch uses.
                        start(LoginGetCodeFragment.newInstance(text?.text.toString(),60,isBack,0,0))
                        timeStamp = System.currentTimeMillis()
                    }
                }
            }

            smSError.observe(this@LoginFragment){
                if (it != null){
                    // 110002 reopens the code screen with whatever time is left. For example, 25 s
                    // after the last success it starts at 35. If timeStamp is still 0, or more
                    // than 60 whole seconds have passed, it starts at 60. At exactly 60 whole
                    // seconds it starts at 0.
                    if (110002 == it.errorCode) {
                        val findFragment = findFragment(LoginGetCodeFragment::class.java)
                        if(findFragment == null){
                            val currentTimeMillis = System.currentTimeMillis()
                            val totol = currentTimeMillis - timeStamp
                            smSSuccess.value = null
                            smSError.value = null
                            if(totol / 1000 > 60){
                                start(LoginGetCodeFragment.newInstance(phoneNumber, 60, isBack, 0,0))
                            } else {
                                start(LoginGetCodeFragment.newInstance(phoneNumber, 60 - (totol / 1000).toInt(), isBack,0 ,0))
                            }
                            XToast.showCustomToast(_mActivity, it.errorMsg.toString())
                        }
                    } else if (it.errorMsg != null && it.errorMsg != ""){
                        XToast.showCustomToast(_mActivity, it.errorMsg.toString())
                    }else{
                        XToast.showCustomToast(_mActivity,"请示失败")
                    }
                }
            }

        }
    }

    /**
     * Formatting with pattern "ss" keeps only the seconds within the minute, from 0 to 59. For
     * example, 125000 ms gives 5.
     */
    private fun stampToDate(s: Long): Int {
        val res: String?
        // 把毫秒转化成Date
        val simpleDateFormat = SimpleDateFormat(("ss"))
        val date = Date(s)
        res = simpleDateFormat.format(date)
        return res.toInt()
    }

    /**
     * 返回键的操作
     */
    override fun onBackPressedSupport(): Boolean {
        // With isBack true the activity is finished and the back press is handed to the
        // superclass. With false it is consumed and nothing happens.
        if (isBack) {
            _mActivity.finish()
            return super.onBackPressedSupport()
        } else {
            return true
        }
    }

    override fun onDestroyView() {
        // The shared values are cleared here so that a reply received after the view is destroyed
        // does not trigger navigation when this fragment is shown again.
        super.onDestroyView()
        mViewModel.run {
            smSSuccess.value = null
            smSError.value = null
        }
    }
}
