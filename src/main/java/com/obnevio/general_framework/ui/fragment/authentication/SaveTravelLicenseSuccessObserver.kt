/*
 * Travel-license counterpart of the driving-licence success handler: any non-null value gives a
 * toast and a pop, then the LiveData is nulled so the event is acted on once.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.xzy.ui.xtoast.XToast

internal class SaveTravelLicenseSuccessObserver(private val model: AuthenticationViewModel, private val fragment: VehicleInformationFragment) :
    Observer<String> {
    override fun onChanged(it: String?) {
        if (it == null) return
        XToast.showCustomToast(fragment._mActivity,  "提交成功")
            fragment.pop()
        model.mSaveTravelLicenseSuccess.value = null
    }


}
