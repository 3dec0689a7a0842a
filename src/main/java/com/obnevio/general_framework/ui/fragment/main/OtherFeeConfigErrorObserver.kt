/*
 * Handles a failed extra-fee configuration request on the expense confirmation screen. It ends the
 * pull-to-refresh first. Error code 110004 then calls setLogin unless a LoginFragment is already
 * found, and any other code shows its message as a toast.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer

import com.obnevio.driver.R
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xzy.ui.xtoast.XToast

internal class OtherFeeConfigErrorObserver(
    val model: MainViewModel,
    val fragment: ExpenseConfirmationFragment
) : Observer<ResponseThrowable> {

    override fun onChanged(t: ResponseThrowable?) {
        // This runs before the null check, so the refresh also ends when the null written at the
        // end is delivered.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl_ecf_refresh).finishRefresh()
        t?.run {
            if (110004 == this.errorCode) {
                if (null == fragment.findFragment(LoginFragment::class.java)) {
                    setLogin(this.errorMsg, fragment.requireActivity(), fragment)
                }
            } else {
                XToast.showCustomToast(fragment.requireActivity(), this.errorMsg)
            }
            // Clearing the value keeps the same error from being shown again.
            model.mOtherFeeConfigError.value = null
        }
    }
}
