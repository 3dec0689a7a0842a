/*
 * Handles errors from mConfirmError. The refresh indicator is always hidden, and a non-null error
 * reloads the home page and user info before code 110004 goes to setLogin and any other code to a
 * toast.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

/**
 * mConfirmError  监听
 */
internal class MainFragmentConfirmErrorObserver(private val viewModel: MainViewModel, private val mainFragment: MainFragment) : Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        // Runs before the null check, so the null written back at the end also hides the refresh.
        mainFragment.hideRefresh()
        if (it != null) {
            //刷新当前页面
            mainFragment.mViewModel.getHomePageInfo()
            mainFragment.mViewModel.getUserInfo()
            if (it.errorCode == 110004) {
                // setLogin is skipped when findFragment already finds a LoginFragment.
                if (mainFragment.findFragment(LoginFragment::class.java) == null) {
                    setLogin(it.errorMsg, mainFragment._mActivity as FragmentActivity, mainFragment)
                }
            } else {
                XToast.showCustomToast(mainFragment._mActivity, it.errorMsg)
            }
            viewModel.mConfirmError.value = null
        }
    }
}
