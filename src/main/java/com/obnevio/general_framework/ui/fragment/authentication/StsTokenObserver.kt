/*
 * Receives the OSS service configuration and stores it on the fragment and in the AppOssUploadUtil
 * singleton. It then uploads the image at the fragment's originalPath on an IO thread. The
 * fragment is made the upload callback before the upload starts, so results come back to it.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import androidx.lifecycle.Observer

import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

internal class StsTokenObserver(
    private val viewModel: AuthenticationViewModel,
    private val fragment: VehicleInformationFragment
) : Observer<OssServiceConfigXBean> {
    override fun onChanged(ossServiceConfigXBeanResp: OssServiceConfigXBean?) {
        ossServiceConfigXBeanResp?.apply {
            fragment.fileServiceConfig = fileServiceConfig
            // Both the token and the callback are set on the shared util before the asynchronous
            // upload is scheduled.
            AppOssUploadUtil.get().STSTokenBean = fileServiceConfig
            val util = AppOssUploadUtil.get().apply {
                callbackOss = fragment
                filePath = fragment.originalPath
            }

            // Upload runs off the main thread
            Flowable.just("")
                .observeOn(Schedulers.io())
                .subscribe {
                    // The single empty-string item only acts as a trigger, and observeOn moves
                    // this subscriber onto an IO scheduler thread.
                    util.ossUploadImg(fragment.originalPath)
                }
            // This reset happens once the upload is scheduled, not when it finishes.
            viewModel.mThirdPartySuccess.value = null
        }
    }
}
