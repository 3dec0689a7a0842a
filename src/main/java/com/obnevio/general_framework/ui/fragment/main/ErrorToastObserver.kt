/*
 * Shows the message of each non-null ResponseThrowable as a custom toast and then resets
 * mThirdPartyError to null.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

internal class ErrorToastObserver(
    private val viewModel: MainViewModel,
    private val fragment: OrderOngoing1Fragment
) :
    Observer<ResponseThrowable?> {
    override fun onChanged(error: ResponseThrowable?) {
        error?.let {
            // Both branches make the same call, so code 110004 gets no special handling here.
            when (it.errorCode) {
                110004 -> {
                    XToast.showCustomToast(fragment._mActivity, it.errorMsg)

                }

                else -> {
                    XToast.showCustomToast(fragment._mActivity, it.errorMsg)
                }
            }
            // After this reset, a null value reaching this observer is skipped by error?.let.
            viewModel.mThirdPartyError.value = null

        }
    }
}
