/*
 * Shows a phone-and-password login screen, checks the input when the login button is tapped and
 * sends it to LoginViewModel.loginpassword, then reacts to the view model's LiveData results. Text
 * watchers keep phoneNumber and passwordNumber in step with the two fields, and the password
 * watcher recolours the login button once six characters are typed. On success the token and
 * driver details are saved through SpUtil, and jumpToMainMethod either starts MainActivity or pops
 * back to an existing MainFragment. The isBack argument decides whether the back key finishes the
 * host Activity.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.activity.MainActivity
import com.obnevio.general_framework.ui.fragment.main.MainFragment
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

class PasswordLoginFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {

    //为true时按返回键结束Activity
    private var isBack = true
    private var timeStamp: Long = 0
    /**
     * Kept current by the phone field's watcher and read again when the login button is tapped.
     */
    private var phoneNumber: String = ""//手机号码
    /**
     * Set only by the password field's watcher; the login checks read this value rather than the
     * field.
     */
    private var passwordNumber: String = "" //密码
    /**
     * True while the password is masked; each tap on the eye icon flips it.
     */
    private var isPasswordcheck:Boolean = true

    companion object {
        /**
         * Puts isBack into the arguments Bundle, which Android keeps across recreation; initView
         * reads it back.
         */
        fun newInstance(isBack: Boolean): PasswordLoginFragment {
            val args = Bundle()
            args.putBoolean("isBack", isBack)
            val fragment = PasswordLoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)     //状态栏颜色，不写默认透明色
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int = R.layout.activity_password

    override fun initView(savedInstanceState: Bundle?) {
        // With no arguments, isBack keeps its default of true.
        arguments?.run {
            isBack = getBoolean("isBack")
        }
    }

    /**
     * Runs the three KPSDK calls in order. An MqttException from any of them skips the rest and is
     * ignored, so the login still goes ahead.
     */
    private fun removeKPSDK() {
        try {
            KPSDK.removeMap()
            // Builds the JSON by string concatenation. A stored driverId of 42 gives
            // {"msgType":"killapp", "driverId":"42"}; if nothing is stored, 0 is used.
            KPSDK.pushMessage(
                "{\"msgType\":\"killapp\", \"driverId\":\"" + SpUtil.getInt(
                    "driverId",
                    0
                ) + "\"}"
            )
            KPSDK.destroyKp()
        } catch (e: MqttException) {
        }
    }

    override fun initData() {
        // throttleFirst drops repeat clicks within one second, so a double tap pops or opens a
        // screen only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }
        requireView().findViewById<TextView>(R.id.password_terms_of_service).clicks().throttleFirst(1, TimeUnit.SECONDS)  //服务条款
            .subscribe {
                Tools.hideInputMethod(_mActivity)
                start(CustomerServiceFragment.newInstance("service"))
            }

        requireView().findViewById<TextView>(R.id.password_terms_of_service2).clicks().throttleFirst(1, TimeUnit.SECONDS) //隐私协议
            .subscribe {
                Tools.hideInputMethod(_mActivity)
                start(CustomerServiceFragment.newInstance("privacytext"))
            }

        //输入框输入监听
        requireView().findViewById<ClearEditText>(R.id.cet_lf_phone_num_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                phoneNumber = requireView().findViewById<ClearEditText>(R.id.cet_lf_phone_num_input).text.toString()

            }
        })

        //登录密码
        requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The button colour is only a visual hint; the login handler checks the length again.
            // For example, "12345" leaves it grey and "123456" turns it to the gradient.
            override fun afterTextChanged(s: Editable?) {
                passwordNumber = requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).text.toString()
                if (passwordNumber != "" && passwordNumber.length >=6){
                    requireView().findViewById<Button>(R.id.btn_lf_get_phone_code).setBackgroundResource(R.drawable.round_defaut_gradient_button_bg)
                }else {
                    requireView().findViewById<Button>(R.id.btn_lf_get_phone_code).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }
            }

        })


        //忘记密码
        requireView().findViewById<TextView>(R.id.forget_password_tv).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            start(VerificationPhoneFragment.newInstance(false,0))
        }

        //密码隐藏明文
        requireView().findViewById<ImageView>(R.id.password_img_icon).setOnClickListener {
            if (isPasswordcheck){
                requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).transformationMethod = HideReturnsTransformationMethod.getInstance()
                requireView().findViewById<ImageView>(R.id.password_img_icon).setImageResource(R.drawable.password_false_img_icon)
                isPasswordcheck = false
                // Moves the cursor to the end of the text after the transformation changes.
                requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).setSelection(requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).text.length)  //焦点选定到最后面

            }else{
                requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).transformationMethod = PasswordTransformationMethod.getInstance()
                requireView().findViewById<ImageView>(R.id.password_img_icon).setImageResource(R.drawable.password_right_icon)
                isPasswordcheck = true
                requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).setSelection(requireView().findViewById<EditText>(R.id.cet_lf_phone_num_input2).text.length)
            }
        }

        //登录接口
        requireView().findViewById<Button>(R.id.btn_lf_get_phone_code).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Reads the field again so the checks use the text as it is at the moment of the
                // tap.
                phoneNumber = requireView().findViewById<ClearEditText>(R.id.cet_lf_phone_num_input).text.toString()
                //判断是否同意隐私协议
                if (!requireView().findViewById<CheckBox>(R.id.cb_lf_agree_password).isChecked) {
                    XToast.showCustomToast(_mActivity, "请先同意隐私协议")
                    return@subscribe
                }

                // Checks run in this order and only the first failure is shown. Only a minimum
                // length is enforced, so "1380013800" (10 characters) is rejected while longer
                // input passes.
                if (phoneNumber == "") {
                    XToast.showCustomToast(_mActivity, "请输入手机号码")
                } else if (phoneNumber.length < 11) {
                    XToast.showCustomToast(_mActivity, "请输入正确的手机号码")
                } else if (passwordNumber.length < 6){
                    XToast.showCustomToast(_mActivity,"请输入正确的密码")
                }else {
                    // removeKPSDK runs before the login request is sent.
                    removeKPSDK()
                    mViewModel.loginpassword(phoneNumber,passwordNumber)
                }
            }

        //返回按钮
        requireView().findViewById<TextView>(R.id.textView3).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            pop()
        }

        with(mViewModel) {
            //登录成功
            mLoginpasswordUser.observe(this@PasswordLoginFragment) {
                if (it != null) {
                    XToast.showCustomToast(_mActivity, "登录成功")
                    Tools.hideInputMethod(_mActivity)
                    SpUtil.saveValue("token", it.token)

                    it.run {
                        // If driverDetail is null, only the token is saved and no navigation
                        // happens.
                        it.driverDetail?.run {
                            SpUtil.saveValue("cityId", this.cityId)
                            SpUtil.saveValue("appId", this.appId)
                            if (this.appId != null){
                                SpUtil.saveValue("appId", this.appId)
                            }
                            // hxzappId is written only when hxzAppId is non-null; the other keys
                            // are written whatever their value.
                            if (this.hxzAppId != null){
                                SpUtil.saveValue("hxzappId",this.hxzAppId)
                            }
                            SpUtil.saveValue("tenantId", this.tenantOrgId)
                            SpUtil.saveValue("tenantSubOrgId", this.tenantSubOrgId)
                            SpUtil.saveValue("vehicleId", this.vehicleId)
                            SpUtil.saveValue("driverPhone", this.driverPhone)
                            SpUtil.saveValue("reviewStatus", this.reviewStatus)
                            // Navigation happens only after all driver fields have been saved.
                            jumpToMainMethod()
                        }
                    }
                }
            }

            //登录失败
            mLoginpasswordErrMsg.observe(this@PasswordLoginFragment) {
                // The keyboard is hidden on every error, but a toast appears only for a non-empty
                // errorMsg.
                Tools.hideInputMethod(_mActivity)
                if (it?.errorMsg != null && it.errorMsg != "") {
                    XToast.showCustomToast(_mActivity,"${it.errorMsg}")
                }
            }

            //获取APP基础信息
            appVersionSuccess.observe(viewLifecycleOwner) {
                // Any emitted value leads to the main screen; the value itself is not read.
                jumpToMainMethod()
            }
        }
    }

    /**
     * 跳转首页方法
     */
    private fun jumpToMainMethod() {
        // Looks for a MainFragment already in this fragment stack to decide whether a new Activity
        // is needed.
        val mainFragment: MainFragment? = findFragment(MainFragment::class.java)
        if (mainFragment == null) {
            val intent = Intent()
            if (activity != null) {
                if (activity != null) {
                    intent.setClass(activity!!, MainActivity::class.java)
                    startActivity(intent)
                }
            }
            // Finishes the current Activity after starting MainActivity, so back does not return
            // to login.
            _mActivity.finish()
        } else {
            // Passing false keeps MainFragment itself. The "2" posted on updateUserInfo lets its
            // listeners refresh after the new login.
            popTo(MainFragment::class.java, false)
            LiveEventBus.get<String>("updateUserInfo").post("2")
        }
    }

    /**
     * 取时间戳中的秒数
     */
    private fun stampToDate(timeStamp: Long): Int {
        // Formats only the seconds field in the default time zone; a timestamp at 12:34:56 returns
        // 56.
        val simpleDateFormat = SimpleDateFormat("ss")
        val date = Date(timeStamp)
        return simpleDateFormat.format(date).toInt()
    }

    override fun onBackPressedSupport(): Boolean {
        // When isBack is true, the Activity is finished and the base result is returned.
        // Otherwise, returning true consumes the back press and nothing happens.
        return if (isBack) {
            _mActivity.finish()
            super.onBackPressedSupport()
        } else {
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData hands its last value to new observers, so setting these to null means a later
        // observer receives null rather than an old result.
        mViewModel.smSSuccess.value = null
        mViewModel.smSError.value = null
    }

}
