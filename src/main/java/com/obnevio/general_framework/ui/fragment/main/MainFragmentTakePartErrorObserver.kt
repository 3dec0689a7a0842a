/*
 * Handles errors from mTakePartInActivityError like the other error observers: error code 110004
 * calls setLogin unless findFragment already finds a LoginFragment, any other code shows errorMsg
 * as a toast, and null is ignored.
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
 * mTakePartInActivityError  监听
 */
internal class MainFragmentTakePartErrorObserver(private val viewModel: MainViewModel, val mainFragment: MainFragment) : Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        if (it != null) {
            if (it.errorCode == 110004) {
                if (mainFragment.findFragment(LoginFragment::class.java) == null) {
                    setLogin(it.errorMsg, mainFragment._mActivity as FragmentActivity,mainFragment)
                }
            } else {
                XToast.showCustomToast(mainFragment._mActivity, it.errorMsg)
            }
            // Clearing to null, which this method ignores, keeps the same error from being shown
            // again.
            viewModel.mTakePartInActivityError.value = null
        }
    }
}
