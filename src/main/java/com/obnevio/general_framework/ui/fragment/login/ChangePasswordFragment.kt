/*
 * Shows the fragment_change_password layout with the same status-bar and navigation-bar setup as
 * AuthenticationFragment. newInstance passes no arguments, and the initView and initData hooks are
 * empty, so the screen does nothing beyond showing its layout.
 */
package com.obnevio.general_framework.ui.fragment.login

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.obnevio.driver.R
import com.obnevio.general_framework.viewmodel.LoginViewModel
import com.obnevio.lib_base.base.BaseFragment

/**
 * 更换密码
 */
class ChangePasswordFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {
    private var type = 0

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The bar settings take effect only once init() runs; fitsSystemWindows(true) keeps the
        // layout from drawing under the status bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)//底部状态栏的颜色和亮色模式
            .statusBarDarkFont(true)//设置状态栏字体是亮色还是暗色
            .fitsSystemWindows(true)
            .init()
    }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_change_password
    }
    companion object {
        fun newInstance(): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            return fragment
        }
    }
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}
