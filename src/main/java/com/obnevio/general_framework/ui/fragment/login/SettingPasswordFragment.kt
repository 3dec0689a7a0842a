/*
 * Lets a driver set a new password for the phone number passed in its arguments. newInstance packs
 * isBack, phoneNumber and settingtype into a bundle, and initView reads them back. initData wires
 * the views: a text watcher recolours the submit button at 8 or more characters, an eye icon
 * toggles masking, and a throttled submit click validates the input and calls modifyDriverPassword
 * on the LoginViewModel. The view model's success data pops back to PasswordLoginFragment when
 * settingtype is 0 and to SettingFragment otherwise, and its error data shows the returned
 * message. isBack decides whether the back key finishes the host activity or is swallowed.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.user.SettingFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.eclipse.paho.client.mqttv3.MqttException

class SettingPasswordFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {
    /**
     * Stays empty unless supplied through the arguments; it is passed unchanged to
     * modifyDriverPassword.
     */
    private var phoneNumber = ""
    private var password = ""
    private var timeStamp: Long = 0
    /**
     * Stays true when the fragment has no arguments; when false, onBackPressedSupport consumes
     * every back press.
     */
    private var isBack = true
    /**
     * A value of 0 returns to PasswordLoginFragment after success; any other value returns to
     * SettingFragment.
     */
    private var settingtype = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_setting_password
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout).barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (arguments != null) {
            //紧接着取出bundle中的字符串，此处的key要与携带数据时的key保持一致
            isBack = requireArguments().getBoolean("isBack")
            settingtype= requireArguments().getInt("settingtype")
            // Missing keys fall back to false for isBack, 0 for settingtype and "" for
            // phoneNumber.
            phoneNumber = requireArguments().getString("phoneNumber", "")
        }
    }

    /**
     * Tears KPSDK down in order: it clears the map, pushes a killapp message carrying the stored
     * driverId (0 if none is stored), then destroys the SDK. An MqttException at any step skips
     * the remaining steps and is ignored.
     */
    private fun removeKPSDK() {
        try {
            KPSDK.removeMap() // 移除键值对
            KPSDK.pushMessage("{\"msgType\":\"killapp\", \"driverId\":\"" + SpUtil.getInt("driverId", 0) + "\"}") // 退出的时候一定要清空键值的缓存数据，一定要传自己登录的driverId !!!
            KPSDK.destroyKp()
        } catch (e: MqttException) {
        }
    }

    override fun initData() {
        val ll_setting_lgcf_close = requireView().findViewById<LinearLayout>(R.id.ll_setting_lgcf_close)
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap pops only once.
        ll_setting_lgcf_close.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { pop() }
        requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The background only signals readiness, and the click handler repeats the checks.
                // For example, 7 characters keep the grey background and the 8th switches it to
                // the gradient.
                password = requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).text.toString()
                if (password != "" && password.length >= 8) {
                    requireView().findViewById<Button>(R.id.btn_lf_get_setting_code).setBackgroundResource(R.drawable.round_defaut_gradient_button_bg)
                } else {
                    requireView().findViewById<Button>(R.id.btn_lf_get_setting_code).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                }
            }
        })
        // Each tap flips the transformation, the icon and isPasswordcheck together, then moves the
        // cursor to the end so typing continues after the last character.
        requireView().findViewById<ImageView>(R.id.password_img_icon).setOnClickListener {
            if (isPasswordcheck) {
                requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).transformationMethod = HideReturnsTransformationMethod.getInstance()
                requireView().findViewById<ImageView>(R.id.password_img_icon).setImageResource(R.drawable.password_false_img_icon)
                isPasswordcheck = false
                requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).setSelection(requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).length())
            } else {
                requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).transformationMethod = PasswordTransformationMethod.getInstance()
                requireView().findViewById<ImageView>(R.id.password_img_icon).setImageResource(R.drawable.password_right_icon)
                isPasswordcheck = true
                requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).setSelection(requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).length())
            }
        }
        val btn_lf_get_setting_code = requireView().findViewById<Button>(R.id.btn_lf_get_setting_code)
        btn_lf_get_setting_code.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                password = requireView().findViewById<EditText>(R.id.cet_lf_password_setting_num_input).text.toString()
                // Empty and short inputs get separate messages; only 8 or more characters reach
                // the view model, matching the watcher's threshold.
                if (password == "") {
                    XToast.showCustomToast(_mActivity, "请输入正确的密码")
                } else if (password.length < 8) {
                    XToast.showCustomToast(_mActivity, "密码不能小于8位")
                } else {
                    mViewModel.modifyDriverPassword(password, phoneNumber)
                }
            }
        // Observed with this fragment as lifecycle owner; a null or false value leaves the screen
        // as it is.
        mViewModel.mmodifyDriverPasswordDtoSuccess.observe(this, Observer { isSuccess ->
            if (isSuccess == true) {
                if (settingtype==0){
                    popTo(PasswordLoginFragment::class.java, false)
                }else{
                    popTo(SettingFragment::class.java, false)
                }

            }
        })
        mViewModel.mmodifyDriverPasswordDtoError.observe(this, Observer {
            if (it != null) {
                // Only a non-null, non-empty errorMsg produces a toast.
                if (it.errorMsg != null && it.errorMsg != "") {
                    XToast.showCustomToast(_mActivity, it.errorMsg.toString())
                }
            }
        })
    }

    /**
     * True while the field is masked; only the eye icon listener changes it.
     */
    private var isPasswordcheck = true

    /**
     * The "ss" pattern keeps just the seconds of the timestamp in the default time zone, so the
     * result is 0 to 59; for example, a time of 10:15:42 yields 42.
     */
    private fun stampToDate(time: Long): Int {
        val simpleDateFormat = SimpleDateFormat("ss")
        val date = Date(time)
        return simpleDateFormat.format(date).toInt()
    }

    override fun onBackPressedSupport(): Boolean {
        if (isBack) {
            // The host activity is finished, and the default back handling still runs and supplies
            // the return value.
            _mActivity.finish()
            return super.onBackPressedSupport()
        } else {
            return true
        }
    }

    companion object {
        /**
         * These keys must match the ones read in initView, or the values fall back to their
         * defaults.
         */
        fun newInstance(phoneNumber: String, isBack: Boolean, settingtype: Int): SettingPasswordFragment {
            val fragment = SettingPasswordFragment()
            val bundle = Bundle()
            bundle.putBoolean("isBack", isBack)
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putInt("settingtype", settingtype)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sets these values to null so an earlier result is not replayed to a later observer of
        // the same view model.
        mViewModel.smSSuccess.value = null
        mViewModel.smSError.value = null
    }
}
