/*
 * Reacts to a driving-licence OCR error by calling setLogin for error code 110004 or by showing
 * errorMsg as a toast for any other code. It then resets the error value so the same error is
 * handled only once.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

class DrivingLicenceOcrErrorObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: DriverLicenseInformationFragment
) : Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        if (it != null) {

            if (it.errorCode == 110004) {
                // findFragment looks for a LoginFragment already in the fragment manager, and
                // setLogin is called only when none is found, so a repeated 110004 does not call
                // it again while one exists.
                var loginFragment = fragment.findFragment(LoginFragment::class.java)
                if (loginFragment == null) {

                    setLogin(it.errorMsg, fragment._mActivity as FragmentActivity, fragment)
                }
            } else {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
            }
            // Setting null makes LiveData call active observers again with null, and the null
            // check at the top then does nothing.
            viewModel.mDrivingLicenceOcrError.value = null
        }
    }
}
