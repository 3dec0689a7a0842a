package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.viewmodel.MainViewModel
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

internal class OrderOngoing1OssConfigObserver(private val viewModel: MainViewModel, val fragment: OrderOngoing1Fragment) :
    Observer<OssServiceConfigXBean?> {

    override fun onChanged(bean: OssServiceConfigXBean?) {
        bean?.let {
            // The STS token is set for every non-null config, including types 1003 and 1004.
            AppOssUploadUtil.get().setSTSTokenBean(it.fileServiceConfig)
            var filePath = ""
            when (it.type) {
                // These types stop after the token is set, with no upload started.
                1003, 1004 -> {
                }

                else -> {
                    // Uploads the file at originalPath1001, with the fragment receiving the OSS
                    // callbacks.
                    filePath = fragment.originalPath1001
                    val ossUpload = AppOssUploadUtil.get()
                    ossUpload.setCallbackOss(fragment)
                    ossUpload.setFilePath(filePath)
                    // The empty string is only a trigger; observeOn(io) moves the upload off the
                    // main thread.
                    Flowable.just("")
                        .observeOn(Schedulers.io())
                        .subscribe(OssPathConsumer(ossUpload, this, filePath))
                }
            }
            // Resets mThirdPartySuccess so the same config is not handled twice.
            viewModel.mThirdPartySuccess.value = null
        }
    }
}
