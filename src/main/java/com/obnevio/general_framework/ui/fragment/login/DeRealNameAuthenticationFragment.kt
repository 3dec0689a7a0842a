/*
 * Shows a prompt that greets the driver using the phone number saved under "driverPhone" and
 * offers two choices: go to real-name certification or skip. Both choices call pop() on this
 * fragment. The certification choice then starts NotCertifiedFragment. Both click streams are
 * throttled so that a quick double tap cannot run either action twice.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.os.Bundle
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.authentication.NotCertifiedFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment

import java.util.concurrent.TimeUnit

class DeRealNameAuthenticationFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init();
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The saved phone number is placed between "Hi  " and the Chinese word for user.
        view?.findViewById<TextView>(R.id.tv_drnaf_user_phone)?.text =
             "Hi  " + SpUtil.getString("driverPhone")  +"用户"

        // The app name is read from the zbar library's string resources, not from this module's R.
        view?.findViewById<TextView>(R.id.tv_tv_drnaf_welcome)?.text =
            "欢迎来到"+resources.getString(cn.bertsir.zbar.R.string.app_name)

    }

    /**
     * throttleFirst passes the first tap and drops any further taps for one second, so a double
     * tap cannot pop twice or stack two certification screens.
     */
    override fun initData() {
        view?.findViewById<TextView>(R.id.tv_drnaf_to_real_name_authentication)
            ?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
            ?.subscribe {
                pop()
                start(NotCertifiedFragment())
            }

        view?.findViewById<TextView>(R.id.tv_drnaf_skip)?.clicks()
            ?.throttleFirst(1, TimeUnit.SECONDS)
           ?.subscribe {
                pop()
            }
    }

    companion object {

        /**
         * Takes no arguments, so the fragment is built with no bundle.
         */
        fun newInstance(): DeRealNameAuthenticationFragment {
            val fragment = DeRealNameAuthenticationFragment()
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_de_real_name_authentication
}
