/*
 * Asks the user to re-enter the end of a saved ID number and, on a match, moves on to
 * ChangePhoneFragment. newInstance stores a type in the arguments. initView reads it back, loads
 * the saved idCard from SpUtil, pre-fills the code view's sixth box with its last character and
 * listens for completed input. The comparison runs in onSucess, and initData wires the close
 * button to pop back to UserFragment.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.view.View
import android.widget.TextView
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.user.UserFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.general_framework.widget.AuthenticationVerificationCodeView
import com.obnevio.lib_base.base.BaseFragment
import java.util.concurrent.TimeUnit

/**
 * 实名认证
 */
class AuthenticationFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {
    /**
     * Set from the arguments in initView; it stays 0 when there are no arguments or no "type" key.
     */
    private var type = 0

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)//底部状态栏的颜色和亮色模式
            .statusBarDarkFont(true)//设置状态栏字体是亮色还是暗色
            .fitsSystemWindows(true)
            .init()
    }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_authentication
    }
    /**
     * 传值
     */
    companion object {
        fun newInstance(type:Int): AuthenticationFragment {
            val fragment = AuthenticationFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        val bundle = arguments
        bundle?.let {
            type = bundle.getInt("type",0)
        }
        var code = SpUtil.getString("idCard","")
        var lastCode = ""
        // Guards the substring: on an empty saved value code.length-1 would be -1 and substring
        // would throw, so lastCode stays empty instead.
        if(code != ""){
            lastCode = code.substring(code.length-1,code.length)
            vcv_af_content?.setText6(lastCode)
        }
        vcv_af_content?.setOnInputListener(object : AuthenticationVerificationCodeView.OnInputListener {
            override fun onInput() {
            }

            override fun onSucess(Sucess: String?) {
                Sucess?.let {
                    if(Sucess !="") {
                        // The keyboard is hidden before either outcome is shown.
                        Tools.hideInputMethod(_mActivity)
                        // The boxes hold the ID number's last six characters, the sixth preset.
                        if (type == 1&&Sucess+lastCode == SpUtil.getString("idCard","").takeLast(6)) {
                            // Reached only when type is 1 and the typed text plus lastCode equals
                            // the saved value's last six characters. For example, a saved value
                            // ending in 12345X gives lastCode X, so typing 12345 matches. Any
                            // other type goes to the error branch.
                            start(ChangePhoneFragment.newInstance())
                        } else {
                            // A mismatch marks the boxes as wrong and turns tv_af_phone into a red
                            // error message.
                            vcv_af_content?.setErrorTextStyle()
                            tv_af_phone?.text = "证件号错误，请重新输入"
                            tv_af_phone?.setTextColor(
                                resources.getColor(R.color.color_E40101)
                            )
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        // throttleFirst lets only the first click in each one-second window through, so quick
        // repeated taps pop just once.
        ll_af_close.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                popTo(UserFragment::class.java,false)
            }
    }

    // The views of this layout, looked up where kotlinx.android.synthetic used to bind them.
    private val vcv_af_content: AuthenticationVerificationCodeView get() = requireView().findViewById(R.id.vcv_af_content)
    /**
     * Each access runs requireView(), so these getters throw IllegalStateException before the view
     * exists or after it is destroyed.
     */
    private val tv_af_phone: TextView get() = requireView().findViewById(R.id.tv_af_phone)
    private val ll_af_close: View get() = requireView().findViewById(R.id.ll_af_close)
}
