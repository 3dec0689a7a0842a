/*
 * On any non-null save result, shows a success toast, pops the fragment and then resets the
 * LiveData to null, so a redelivered value hits the early return instead of popping twice.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.xzy.ui.xtoast.XToast

internal class SaveDrivingLicenceSuccessObserver(private val model: AuthenticationViewModel, private val fragment: VehicleInformationFragment):
    Observer<String> {
    override fun onChanged(it: String?) {
        if (it == null) return
        XToast.showCustomToast(fragment._mActivity,  "身份信息提交成功")
        fragment.pop()
        model.mSaveDrivingLicenceSuccess.value = null
    }
}
