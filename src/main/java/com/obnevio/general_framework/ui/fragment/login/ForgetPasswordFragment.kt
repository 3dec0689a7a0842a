/*
 * Holds the forgot-password screen. It inflates fragment_forget_password and styles the system
 * bars the same way the other login fragments do. Its view and data hooks are empty, so no input
 * or click in the layout is handled here.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.obnevio.driver.R
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment

class ForgetPasswordFragment : BaseFragment<LoginViewModel,ViewDataBinding>() {

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Sets the status bar to bg_layout with dark text, makes the other bars white, asks for
        // dark navigation icons and fits content inside the system windows.
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)//状态栏颜色
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)//导航栏图标深色
            .statusBarDarkFont(true)//状态栏字体是深色
            .fitsSystemWindows(true)
            .init()
    }
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }

    override fun getLayoutResId(): Int = R.layout.fragment_forget_password
    companion object {

        fun newInstance(): ForgetPasswordFragment {
            val fragment = ForgetPasswordFragment()
            return fragment
        }
    }
}
