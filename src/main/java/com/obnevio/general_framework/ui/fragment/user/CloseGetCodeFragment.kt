/*
 * Runs the second step of closing an account. It requests an SMS code for the phone saved under
 * "driverPhone", lets the user type and submit the code, and asks for a final confirmation before
 * the account is logged out. All requests go through LoginViewModel, and the fragment reacts to
 * the LiveData it exposes. A successful code check opens CloseCodeDialog, whose confirm button
 * calls driverLogOut. A successful logout clears the stored login data and opens LoginFragment.
 */
package com.obnevio.general_framework.ui.fragment.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.dialog.CloseCodeDialog
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.CountDownTimerUtils
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit

/**
 * 注销获取验证码
 */
class CloseGetCodeFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {
    /**
     * Countdown length in seconds; initView multiplies it by 1000, so the resend label counts down
     * 60 seconds in 1-second ticks.
     */
    private val type: Int = 60 // 倒计时时间
    private var countDownTimer:CountDownTimerUtils?=null
    private var dialog:CloseCodeDialog?=null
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

    override fun getLayoutResId(): Int {
        return R.layout.fragment_close_code
    }

    /**
     * Starts the resend countdown before any SMS result arrives, and builds the confirmation
     * dialog so it is ready when the code check succeeds.
     */
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title).text="注销账号"
        // 获取验证码的暂停时间
        countDownTimer = CountDownTimerUtils(_mActivity, requireView().findViewById<TextView>(R.id.tv_lgchnf_reset_code), type * 1000, 1000)
        countDownTimer?.start()
        dialog()
    }

    override fun initData() {
        val phone = SpUtil.getString("driverPhone","")
        // 获取验证码
        mViewModel.getSMSVerifyCode(phone!!,9)
        // throttleFirst keeps only the first click in each 1-second window, so a double tap pops
        // or submits only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }
        requireView().findViewById<Button>(R.id.btn_close_user_code_btn).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Sends the typed text as it stands; the length check in afterTextChanged only
                // changes the button background, not whether this runs.
                mViewModel.verifyCheckCode("9",requireView().findViewById<EditText>(R.id.close_code_ed).text.toString(),phone)
            }
        // 重新获取
        requireView().findViewById<TextView>(R.id.tv_lgchnf_reset_code).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // 获取验证码
                mViewModel.getSMSVerifyCode(phone!!,9)
            }
        //编辑改变
        requireView().findViewById<EditText>(R.id.close_code_ed)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                }

                // Recolours the submit button on every edit. For example, "123" keeps the grey
                // background and "1234" switches to the gradient one.
                override fun afterTextChanged(editable: Editable?) {
                    val code = requireView().findViewById<EditText>(R.id.close_code_ed).text.toString()
                    if (code != "" && code.length >= 4) {
                        requireView().findViewById<Button>(R.id.btn_close_user_code_btn).setBackgroundResource(R.drawable.round_defaut_gradient_button_bg)

                    } else {
                        requireView().findViewById<Button>(R.id.btn_close_user_code_btn).setBackgroundResource(R.drawable.round_button_d6d6d6_bg)
                    }
                }

            })

        // A non-null result means a code was sent, so the running timer is cancelled and a fresh
        // 60-second one restarts. Cancelling first keeps two timers from driving the same label.
        mViewModel.smSSuccess.observe(this, Observer {
            if (it !=null) {
                countDownTimer?.cancel()
                countDownTimer = CountDownTimerUtils(
                    _mActivity,
                    requireView().findViewById<TextView>(R.id.tv_lgchnf_reset_code),
                    60 * 1000,
                    1000
                )
                countDownTimer?.start()
            }
        })
        mViewModel.smSError.observe(this, Observer {
            if (it != null) {
                XToast.showCustomToast(_mActivity, it.errorMsg.toString())

            }
        })
        // These observers use this fragment as lifecycle owner, so they are removed when the
        // fragment is destroyed.
        mViewModel.mverifyCheckCodeDtoSuccess
            .observe(this, Observer {
                // Only an explicit true opens the dialog; false or null leaves the user on the
                // code screen.
                if (it == true) {
                    if (dialog != null) {
                        dialog?.show()
                    }
                }
            })
        mViewModel.mverifyCheckCodeDtoError
            .observe(this, Observer {
                if (it != null) {
                    XToast.showToast(requireContext(), it.errorMsg)
                }
            })

     // On logout success, the stored token and userName are removed, the main screen's float
     // window is hidden, listeners of "updateUserInfo" are told to refresh, and LoginFragment is
     // started with request code 1001.
     mViewModel.driverLogOutDtoSuccess
         .observe(this, Observer {
             if (it==true){
                 XToast.showToast(requireContext(),"注销成功")
                 SpUtil.saveValue("alipay_id","")
                 //注销清空缓存登录
                 SpUtil.remove("token")
                 //用户姓名
                 SpUtil.remove("userName")
                 val mainFragment =
                     findFragment(MainFragment::class.java)
                 // MainFragment may not be found, so the float window is hidden only when a
                 // fragment is returned.
                 if (mainFragment != null) {
                     mainFragment!!.floatWindow?.hideFloatWindow()
                 }
                 //更新标识更新首页数据
                 LiveEventBus.get<Any>("updateUserInfo").post("1")
                 val mainFrag =
                     findFragment(MainFragment::class.java)
                 mainFrag?.onDestroy()
                 startForResult(LoginFragment.newInstance(false), 1001)
             }
         })
        mViewModel.driverLogOutDtoError
            .observe(this, Observer {
                if (it != null) {
                    XToast.showToast(requireContext(), it.errorMsg)
                }
            })
    }

    /**
     *  注销二次弹窗
     *
     */
    private fun dialog(){
        // Creates the dialog once and stores it in the field read by the code-check observer. The
        // click listener tells the buttons apart by view id, and driverLogOut reports back through
        // the driverLogOutDto observers.
        dialog = CloseCodeDialog(requireContext())
        dialog?.setOnclickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (v.id==R.id.tv_prd_cancel){
                    if (dialog!=null) {
                        dialog?.dismiss()
                    }

                }
                // Only confirm goes on to closing the account; cancel just dismisses.
                if (v.id==R.id.tv_prd_sure){
                    if (dialog!=null) {
                        dialog?.dismiss()
                    }
                    mViewModel.driverLogOut()
                }
            }

        })
    }
    /**
     * Cancels the countdown so it stops updating the resend label once this view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }
}
