/*
 * Handles a successful report save. The returned string uses the same numbering as reportType and
 * selects a matching toast. The report list is then fetched again so the panel can show the new
 * state, and the LiveData is cleared.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer

import com.obnevio.general_framework.viewmodel.MainViewModel
import com.xzy.ui.xtoast.XToast

class SaveDriverReportObserver<T>(private val viewModel: MainViewModel, private val fragment: MainFragment) : Observer<String?> {
    override fun onChanged(it: String?) {
        fragment.hideRefresh()

        if (it != null) {

            // A value other than "1" to "4" shows no toast but still reloads the list and clears
            // the value.
            when (it) {
                "4" -> {
                    XToast.showCustomToast(fragment.requireActivity(), "体温上传成功")
                }
                "3" -> {
                    XToast.showCustomToast(fragment.requireActivity(), "今日绿码上传成功")
                }
                "2" -> {
                    XToast.showCustomToast(fragment.requireActivity(), "口罩人脸照片上传成功")
                }
                "1" -> {
                    XToast.showCustomToast(fragment.requireActivity(), "防疫承诺书已签署")
                }
            }
            // The reload sends its result through the report list LiveData, which updates the
            // panel.
            viewModel.getDriverReportList()
            viewModel.mSaveDriverReportSuccess.value = null
        }
    }
}
