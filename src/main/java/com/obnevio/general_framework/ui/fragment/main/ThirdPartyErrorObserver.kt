/*
 * Handles failures of the third-party config request. It hides the refresh indicator, then opens
 * login for error code 110004, unless a LoginFragment is already shown, and toasts errorMsg for
 * any other code. The error LiveData is reset to null afterwards; that re-fires onChanged, which
 * then only hides the refresh again.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

/**
 * 第三方信息采集失败观察者
 */
internal class ThirdPartyErrorObserver<T>(
    private val model: MainViewModel,
    private val fragment: MainFragment
) : Observer<ResponseThrowable> {
    override fun onChanged(error: ResponseThrowable?) {
        fragment.hideRefresh()
        if (error != null) {
            if (error!!.errorCode == 110004) {
                if (fragment.findFragment(LoginFragment::class.java) == null) {
                    setLogin(
                        error!!.errorMsg,
                        fragment._mActivity,
                        fragment
                    )
                }
            } else {
                XToast.showCustomToast(
                    fragment._mActivity,
                    error!!.errorMsg
                )
            }
            model.mThirdPartyError.setValue(null)
        }
    }

}
