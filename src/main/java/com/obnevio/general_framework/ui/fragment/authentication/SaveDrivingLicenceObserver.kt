/*
 * For any non-null save result, ignores its text, shows a fixed success toast, pops the fragment
 * and clears mSaveDrivingLicenceSuccess so the result is not handled again.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.xzy.ui.xtoast.XToast

class SaveDrivingLicenceObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: DriverLicenseInformationFragment
) : Observer<String> {
    override fun onChanged(it: String?) {
        if (it != null) {
            XToast.showCustomToast(fragment._mActivity, "身份信息提交成功")
            fragment.pop()
            viewModel.mSaveDrivingLicenceSuccess.value = null
        }
    }
}
