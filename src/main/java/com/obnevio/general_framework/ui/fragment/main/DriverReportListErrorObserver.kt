/*
 * Handles a failed load of the driver report list by stopping the refresh indicator and hiding the
 * condition panel. It then sends error code 110004 to setLogin, or shows any other code's errorMsg
 * as a toast, and clears the LiveData.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

class DriverReportListErrorObserver<T>(private val viewModel: MainViewModel, private val fragment: MainFragment) : Observer<ResponseThrowable?> {
    override fun onChanged(it: ResponseThrowable?) {
        // This runs before the null check, so the null written back below also calls hideRefresh
        // once more.
        fragment.hideRefresh()

        if (it != null) {

            fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_if_condition)?.setVisibility(View.GONE)

            if (it.errorCode == 110004) {
                val loginFragment = fragment.findFragment(LoginFragment::class.java)
                // setLogin is called only when findFragment finds no LoginFragment, so a second
                // 110004 error while login is already open does nothing more.
                if (loginFragment == null) {
                    setLogin(it.errorMsg, fragment.requireActivity(), fragment)
                }
            } else {
                XToast.showCustomToast(fragment.requireActivity(), it.errorMsg)
            }
            // Resetting to null keeps a handled error from being delivered again to a later
            // observer; the callback it triggers stops at the null check.
            viewModel.mDriverReportListError.value = null
        }
    }
}
