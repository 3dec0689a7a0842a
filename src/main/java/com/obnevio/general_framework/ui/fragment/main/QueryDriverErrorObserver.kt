/*
 * Handles errors from the driver-activity query: error code 110004 opens the login flow, and any
 * other code shows errorMsg as a toast. The LiveData is then reset to null so the error is handled
 * once. Unlike the other error observers here, it does not call hideRefresh.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

/**
 * 查询司机活动失败观察者
 */
internal class QueryDriverErrorObserver<T>(
    private val model: MainViewModel,
    private val fragment: MainFragment
) : Observer<ResponseThrowable> {
    override fun onChanged(error: ResponseThrowable?) {
        if (error != null) {
            if (error!!.errorCode == 110004) {
                // Skipped when a LoginFragment is already present, so repeated errors do not stack
                // login screens.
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
            model.mQueryDriverActivityError.value = null
        }
    }

}
