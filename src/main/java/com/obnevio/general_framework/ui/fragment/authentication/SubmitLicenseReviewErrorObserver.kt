/*
 * Handles license-review submission errors for NotCertifiedFragment. Error code 110004 goes to
 * setLogin, but only when no LoginFragment is already on the stack. Any other code shows its
 * message as a toast.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

internal class SubmitLicenseReviewErrorObserver(private val viewModel: AuthenticationViewModel,
                                                   private val notCertifiedFragment: NotCertifiedFragment
) : Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        it?.let {
            if (it.errorCode==110004){
                if (notCertifiedFragment.findFragment(LoginFragment::class.java) == null) {
                    setLogin(it.errorMsg,notCertifiedFragment.requireActivity(),notCertifiedFragment)
                }
            }else{
                XToast.showCustomToast(notCertifiedFragment.requireActivity(), it.errorMsg)
            }
            // Resetting to null keeps LiveData from replaying the same error to a later observer;
            // the null check above ignores that reset.
            viewModel.mSubmitLicenseReviewError.value = null
        }
    }
}
