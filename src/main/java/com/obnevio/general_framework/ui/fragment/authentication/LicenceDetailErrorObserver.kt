/*
 * Handles a failed driver-licence detail request for DriverLicenseInformationFragment: error code
 * 110004 is passed to setLogin, but only when findFragment finds no LoginFragment, and any other
 * code is shown as a toast; either way the error value is then cleared.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

/**
 * 获得用户上传的驾驶证信息失败回调
 */
class LicenceDetailErrorObserver(private val viewModel: AuthenticationViewModel, private val owner: DriverLicenseInformationFragment) :
    Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        // The clear at the end writes null to mLicenceDetailError; if this observer watches that
        // same data, the null comes back here and this guard ignores it.
        if (it != null) {
            if (it.errorCode == 110004) {
                if (owner.findFragment<LoginFragment>(LoginFragment::class.java) == null)
                    setLogin(it.errorMsg, owner._mActivity as FragmentActivity, owner)
            } else {
                XToast.showCustomToast(owner._mActivity as Activity, it.errorMsg)
            }
            // 处理后重置为空，防止反复取值
            viewModel.mLicenceDetailError.value = null
        }
    }
}
