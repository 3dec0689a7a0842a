package com.obnevio.general_framework.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.obnevio.general_framework.interfaces.IDialogResultListener
import com.obnevio.general_framework.ui.dialog.DialogFragmentHelper
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * The session has expired (error 110004): tells the driver so, and on "重新登录" drops the saved
 * token and opens the login screen over the current one.
 */
fun setLogin(errorMsg: String?, activity: FragmentActivity?, fragment: SupportFragment) {
    if (activity == null) return
    DialogFragmentHelper.setLogin(
        activity, activity.supportFragmentManager, "提示",
        if (errorMsg.isNullOrEmpty()) "登录已失效，请重新登录" else errorMsg, "重新登录",
        object : IDialogResultListener<Int> {
            override fun onDataResult(result: Int, dialog: DialogFragment) {
                dialog.dismiss()
                SpUtil.remove("token")
                fragment.start(LoginFragment.newInstance(false))
            }
        })
}

@JvmName("setLoginWithMessage")
fun String?.setLogin(activity: FragmentActivity?, fragment: SupportFragment) = setLogin(this, activity, fragment)
