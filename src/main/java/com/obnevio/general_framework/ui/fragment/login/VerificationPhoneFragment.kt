/*
 * Runs the phone-entry step of SMS verification. The number comes from the input field or, when
 * type is 1, from the phone saved under driverPhone, and a throttled button click asks
 * LoginViewModel for a code. Results arrive through the smSSuccess and smSError LiveData, and both
 * paths can open LoginGetCodeFragment with the number and a countdown in seconds. initView reads
 * isBack and type from the arguments before initData wires the listeners that depend on them. Both
 * LiveData values are reset to null once handled and again when the view is destroyed, so an old
 * result is not replayed.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.view.View
import android.widget.Button
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.general_framework.widget.ClearEditText
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit


import org.eclipse.paho.client.mqttv3.MqttException

/*
 * 验证 手机号 界面
 */
class VerificationPhoneFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {
    private var phoneNumber = ""
    /**
     * Set when the code page opens after a success. It stays zero until then, so an error before
     * any success counts as far more than 60 seconds elapsed and gives a full 60-second countdown.
     */
    private var timeStamp: Long = 0
    private var isBack: Boolean = true
    /**
     * A value of 1 means the saved phone number is used. The value is also passed on to
     * LoginGetCodeFragment.
     */
    private var type = 0

    companion object {
        /**
         * The bundle keys must match the ones read back in initView.
         */
        fun newInstance(isBack: Boolean, type: Int): VerificationPhoneFragment {
            val fragment = VerificationPhoneFragment()
            val bundle = Bundle().apply {
                putBoolean("isBack", isBack)
                putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Status bar uses the layout background colour with dark text, navigation icons are dark,
        // and fitsSystemWindows keeps content clear of the bars.
        ImmersionBar.with(this).statusBarColor(R.color.bg_layout).barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f).statusBarDarkFont(true).fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_verification_phone
    }

    override fun initView(savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            isBack = args.getBoolean("isBack")
            type = args.getInt("type", 0)
        }

        // type 为 1 时使用已保存的手机号，且不可编辑
        if (type == 1) {
            // The field shows the masked number and is disabled. The button gets its active
            // background here because no typing will ever trigger the text watcher.
            phoneNumber = SpUtil.getString("driverPhone", "")
            val driverPhone = SpUtil.getString("driverPhone", "")!!
            cet_lf_phone_num_input.setText(setPhontYC(driverPhone))
            cet_lf_phone_num_input.isEnabled = false
            btn_lf_get_phone_code.setBackgroundResource(R.drawable.round_defaut_gradient_button_bg)
        } else {
            (cet_lf_phone_num_input as ClearEditText)!!.setEnabled(true)
        }
    }

    /**
     * Masks only an 11-character string, keeping the first three and last four characters, so
     * "13812345678" becomes "138****5678". Empty strings and other lengths are returned unchanged.
     */
    fun setPhontYC(pNumber: String): String {
        var pNumber: String = pNumber
        if (!TextUtils.isEmpty(pNumber) && pNumber!!.length == 11) {
            val head: String = pNumber.substring(0, 3)
            val tail: String = pNumber.substring(7, 11)
            pNumber = "$head****$tail"
        }
        return pNumber
    }

    private fun removeKPSDK() {
        // If any call throws MqttException, the remaining calls are skipped and the exception is
        // ignored. driverId falls back to 0 when none is saved.
        try {
            KPSDK.removeMap()
            KPSDK.pushMessage("{\"msgType\":\"killapp\", \"driverId\":\"${SpUtil.getInt("driverId", 0)}\"}")
            KPSDK.destroyKp()
        } catch (e: MqttException) {
        }
    }

    override fun initData() {
        ll_lgcf_close.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                 pop()
            }

        cet_lf_phone_num_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // type 为 1 时保留已保存的手机号
                if (type != 1) {
                    phoneNumber = cet_lf_phone_num_input.text.toString()
                }
                // This only changes the button's background. The click handler repeats the length
                // check on its own.
                if (phoneNumber == ""  || phoneNumber.length < 11) {
                    // 按钮颜色变化
                    btn_lf_get_phone_code.setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                } else {
                    btn_lf_get_phone_code.setBackgroundResource(R.drawable.round_defaut_gradient_button_bg)
                }
            }
        })

        btn_lf_get_phone_code.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                phoneNumber = cet_lf_phone_num_input.text.toString()
                if (phoneNumber == "") {
                    XToast.showCustomToast(_mActivity, "请输入手机号码")
                } else if (phoneNumber.length < 11) {
                    XToast.showCustomToast(_mActivity, "请输入正确的手机号码")
                } else {
                    // In type 1 the field holds the 11-character masked text, so the checks above
                    // pass. The saved number then replaces it before the request is sent.
                    if (type == 1) {
                        phoneNumber = SpUtil.getString("driverPhone", "")
                    }
                    mViewModel.getSMSVerifyCode(phoneNumber, 8)
                }
            }

        mViewModel.smSSuccess.observe(this, Observer {
            it?.let {
                // The null check stops a second code page from being pushed if one is already on
                // the stack. Both values are cleared first so the observers don't fire again for
                // this result.
                val smsFragment = findFragment(LoginGetCodeFragment::class.java)
                if (smsFragment == null) {
                    mViewModel.smSSuccess.value = null
                    mViewModel.smSError.value = null
                    start(LoginGetCodeFragment.newInstance(phoneNumber, 60, isBack, 1, type))
                    timeStamp = System.currentTimeMillis()
                }
            }
        })

        mViewModel.smSError.observe(this, Observer {
            it?.let {
                // Only error code 110002 opens the code page, resuming the remaining countdown.
                // Other errors show the server message, or a fixed text if the message is null or
                // empty.
                if (110002 == it.errorCode) {
                    val smsFragment = findFragment(LoginGetCodeFragment::class.java)
                    if (smsFragment == null) {
                        val time = System.currentTimeMillis() - timeStamp
                        mViewModel.smSSuccess.value = null
                        mViewModel.smSError.value = null
                        // Example: a 25,000 ms gap gives 25 seconds, so the page opens with 35
                        // seconds left. Any gap over 60 seconds restarts at 60.
                        if (stampToDate(time) > 60) {
                            start(
                                LoginGetCodeFragment.newInstance(
                                    phoneNumber,
                                    60,
                                    isBack,
                                    1,
                                    type
                                )
                            )
                        } else {
                            start(
                                LoginGetCodeFragment.newInstance(
                                    phoneNumber,
                                    60 - stampToDate(time),
                                    isBack,
                                    1,
                                    type
                                )
                            )
                        }
                        XToast.showCustomToast(_mActivity, it.errorMsg.toString())
                    }
                } else {
                    if (it.errorMsg != null && it.errorMsg != "") {
                        XToast.showCustomToast(_mActivity, it.errorMsg.toString())
                    } else {
                        XToast.showCustomToast(_mActivity, "请示失败")
                    }
                }
            }
        })
    }

    // 经过的毫秒数换算为秒数
    private fun stampToDate(s: Long): Int {
        // Integer division truncates, so 59,999 ms becomes 59 seconds.
        return (s / 1000).toInt()
    }

    override fun onBackPressedSupport(): Boolean {
        // 允许返回时关闭当前页面
        if (isBack) {
            // Closes the whole activity and then lets the base class handle the press. When isBack
            // is false, returning true consumes the press and nothing happens.
            _mActivity.finish()
            return super.onBackPressedSupport()
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears both values so observers attached to a recreated view do not react to a result
        // already handled.
        mViewModel.smSSuccess.value = null
        mViewModel.smSError.value = null
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val ll_lgcf_close: View get() = requireView().findViewById(R.id.ll_lgcf_close)
    /**
     * Each access calls findViewById through requireView, so these getters throw when the fragment
     * has no view.
     */
    private val cet_lf_phone_num_input: ClearEditText get() = requireView().findViewById(R.id.cet_lf_phone_num_input)
    private val btn_lf_get_phone_code: Button get() = requireView().findViewById(R.id.btn_lf_get_phone_code)
}
