/*
 * On a non-null string from mTakePartInActivitySuccess, shows a toast, reruns the driver activity
 * query with an empty argument, and clears the value so it is handled only once.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.xzy.ui.xtoast.XToast

/**
 * mTakePartInActivitySuccess  监听
 */
internal class MainFragmentTakePartSuccessObserver(private val viewModel: MainViewModel, val mainFragment: MainFragment) : Observer<String> {
    override fun onChanged(it: String?) {
        if (it != null) {
            XToast.showCustomToast(mainFragment._mActivity, "领取成功")
            mainFragment.mViewModel.getQueryDriverActivity("")
            viewModel.mTakePartInActivitySuccess.value = null
        }

    }
}
