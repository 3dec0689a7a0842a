/*
 * Handles failures of the running-order request by first tearing down running-order work. It hides
 * the refresh indicator, stops the view model's running-order subscription, cancels and drops the
 * fragment's timer, and unbinds the service. It then opens login for code 110004, unless a
 * LoginFragment is already shown, or toasts errorMsg for any other code. The LiveData is reset to
 * null last, so the same error is not processed again.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

/**
 * 获取当前运行时订单失败观察者
 */
internal class RunningOrderErrorObserver<T>(
    private val model: MainViewModel,
    private val fragment: MainFragment
) : Observer<ResponseThrowable> {
    override fun onChanged(error: ResponseThrowable?) {
        fragment.hideRefresh()
        if (error != null) {
            model.stopRunningOrderDisposable()
            if (fragment.timer != null) {
                fragment.timer!!.cancel()
                fragment.timer = null
            }
            fragment.unbindService()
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
            model.mRunningOrderError.setValue(null)
        }
    }

}
