/*
 * For a non-null ResponseThrowable, code 110004 starts the login flow through setLogin, and any
 * other code is shown as a toast. In both cases mCanCancelError is reset to null afterwards.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

internal class LoginErrorObserver(private val viewModel: MainViewModel, private val fragment: OrderOngoing1Fragment) : Observer<ResponseThrowable> {
    override fun onChanged(error: ResponseThrowable?) {
        error?.let {
            if (it.errorCode == 110004) {
                // Looking up an existing LoginFragment first stops a second login screen from
                // opening when several 110004 errors arrive.
                val loginFragment = fragment.findFragment(LoginFragment::class.java)
                if (loginFragment == null) {
                    // _mActivity is cast to FragmentActivity? before it is passed to setLogin
                    // along with the error message and the fragment.
                    setLogin(it.errorMsg, fragment._mActivity as FragmentActivity?, fragment)
                }
            } else {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
            }
            // 清除状态为失败
            viewModel.mCanCancelError.value = null
        }
    }
}
