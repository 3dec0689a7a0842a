/*
 * Handles home-page load errors from MainViewModel. It always stops the refresh indicator first.
 * Error code 1 routes to login, and any other code shows a toast. It then clears the LiveData so
 * the same error is not handled twice.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.xzy.ui.xtoast.XToast

internal class HomePageErrorObserver(
    private val viewModel: MainViewModel,
    private val mainFragment: MainFragment
) : Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        val errorInfo: ResponseThrowable? = it
        // Runs even for a null value, including the null this observer writes back itself.
        mainFragment.hideRefresh()
        if (errorInfo != null) {
            if (it!!.errorCode == 1) {
                // Only open the login screen if it is not already shown
                val loginFragment =
                    mainFragment.findFragment(LoginFragment::class.java)
                if (loginFragment == null) {
                    setLogin(
                        it!!.errorMsg,
                        mainFragment._mActivity as FragmentActivity,
                        mainFragment
                    )
                }
            } else {
                XToast.showCustomToast(
                    mainFragment._mActivity,
                    it!!.errorMsg
                )
            }
            // Setting null dispatches onChanged again with null, which only hides the refresh.
            viewModel.mHomePageInfoError.value = null
        }
    }
}
