/*
 * Handles a failed arrival-at-address request on the expense confirmation screen. Error code
 * 110004 calls setLogin unless a LoginFragment is already found, and any other code shows its
 * message as a toast.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer

import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

internal class ArriveToAddressErrorObserver(
    val model: MainViewModel,
    val fragment: ExpenseConfirmationFragment
) : Observer<ResponseThrowable> {

    override fun onChanged(t: ResponseThrowable?) {
        t?.run {
            if (110004 == this.errorCode) {
                if (null == fragment.findFragment(LoginFragment::class.java)) {
                    setLogin(this.errorMsg, fragment.requireActivity(), fragment)
                }
            } else {
                XToast.showCustomToast(fragment.requireActivity(), this.errorMsg)
            }
            // Resetting to null consumes the error so that a later delivery does not repeat it,
            // and t?.run ignores the null this write produces.
            model.mArriveToAddressError.value = null
        }
    }
}
