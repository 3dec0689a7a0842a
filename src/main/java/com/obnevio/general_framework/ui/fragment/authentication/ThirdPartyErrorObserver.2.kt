package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer

import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

/**
 * Shows an error: code 110004 goes to login, and any other code becomes a toast.
 */
internal class ThirdPartyErrorObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: VehicleInformationFragment
) : Observer<ResponseThrowable> {

    override fun onChanged(throwable: ResponseThrowable?) {
        throwable?.apply {
            // Error 110004 leads to the login page unless it is already open
            if (errorCode == 110004) {
                val loginFragment =
                    fragment.findFragment(LoginFragment::class.java)
                // Skipping when a LoginFragment is found keeps repeated 110004 errors from opening
                // a second login page.
                if (loginFragment == null) {
                    setLogin(errorMsg, fragment._mActivity, fragment)
                }
            } else {
                XToast.showCustomToast(fragment._mActivity, errorMsg)
            }
            // Setting null marks the error as handled. This method skips a null value.
            viewModel.mThirdPartyError.value = null
        }
    }
}
