/*
 * Handles a failed save of a driver report by stopping the refresh indicator. Error code 110004
 * goes to setLogin unless a LoginFragment is already found, and any other code shows errorMsg as a
 * toast.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer

import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

class SaveDriverReportErrorObserver<T>(private val viewModel: MainViewModel, private val fragment: MainFragment) : Observer<ResponseThrowable?> {
    override fun onChanged(it: ResponseThrowable?) {
        // This runs before the null check, so the reset below also calls it.
        fragment.hideRefresh()

        if (it != null) {
            if (it.errorCode == 110004) {
                val loginFragment = fragment.findFragment(LoginFragment::class.java)
                if (loginFragment==null) {
                    setLogin(it.errorMsg, fragment.requireActivity(), fragment)
                }
            }else{
                XToast.showCustomToast(fragment.requireActivity(), it.errorMsg)
            }
            // Clearing the value keeps this error from being shown again to a later observer.
            viewModel.mSaveDriverReportError.value = null
        }
    }
}
