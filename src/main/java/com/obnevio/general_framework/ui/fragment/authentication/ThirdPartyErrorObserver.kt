/*
 * Handles each non-null error the same way as DrivingLicenceOcrErrorObserver, but accepts any
 * SupportFragment and resets mThirdPartyError afterwards. Code 110004 leads to setLogin, and every
 * other code to a toast of errorMsg.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast
import me.yokeyword.fragmentation.SupportFragment

/**
 * Shows errors from the third-party request, for the driving-licence and vehicle screens.
 */
class ThirdPartyErrorObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: SupportFragment
) : Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        if (it != null) {

            if (it.errorCode == 110004) {
                // setLogin runs only when findFragment finds no LoginFragment, so a repeated
                // 110004 does not call it again while one is present.
                var loginFragment = fragment.findFragment(LoginFragment::class.java)
                if (loginFragment == null) {

                    setLogin(it.errorMsg, fragment._mActivity as FragmentActivity, fragment)
                }
            } else {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
            }
            // Resetting to null makes the null that is delivered again fail the check at the top,
            // so each error is acted on once.
            viewModel.mThirdPartyError.value = null
        }
    }
}
