/*
 * Handles a failed load of travel-licence detail. Code 110004 calls setLogin unless findFragment
 * already returns a LoginFragment, and every other code shows errorMsg in a toast.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer

import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

internal class VehicleTravelDetailErrorObserver(private val model: AuthenticationViewModel, private val fragment: VehicleInformationFragment) :
    Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        if (it == null) return
        if (it.errorCode == 110004) {
            val loginFragment = fragment.findFragment(LoginFragment::class.java)
            if (loginFragment == null) setLogin(it.errorMsg, fragment._mActivity, fragment)

        } else {
            XToast.showCustomToast(fragment._mActivity, it.errorMsg)
        }
        // Both branches fall through to here, including the case where setLogin is skipped, so the
        // error is consumed exactly once.
        model.mVehicleTravelLicensDetailBoError.value = null
    }
}
