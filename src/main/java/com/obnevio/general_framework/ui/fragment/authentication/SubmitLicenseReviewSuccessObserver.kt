/*
 * Reacts to the result of a license-review submission: only the string "success" shows a
 * confirmation toast and pops back to MainFragment.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.xzy.ui.xtoast.XToast

internal class SubmitLicenseReviewSuccessObserver(private val viewModel: AuthenticationViewModel,
                                                   private val notCertifiedFragment: NotCertifiedFragment
) : Observer<String> {
    override fun onChanged(it: String?) {
        it?.let {
            if (it=="success") {
                XToast.showCustomToast(notCertifiedFragment.requireActivity(), "已提交审核")
                notCertifiedFragment.popTo(MainFragment::class.java,false)
                // The value is cleared only on "success"; any other string is left in place and
                // otherwise ignored.
                viewModel.mSubmitLicenseReviewSuccess.value = null
            }
        }
    }
}
