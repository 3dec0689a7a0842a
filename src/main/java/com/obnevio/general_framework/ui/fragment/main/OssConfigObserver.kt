/*
 * Reacts to third-party config results from MainViewModel by installing the returned upload
 * credentials on the shared AppOssUploadUtil and starting an upload whose file depends on the
 * result's type. MainFragment's observer uploads the recording path for 1003, an empty path
 * through a separate consumer for 1004, and originalPath1001 or originalPath1002 otherwise.
 * OrderOngoing1OssConfigObserver uploads only originalPath1001 and skips 1003 and 1004. Each
 * upload runs in a consumer on the RxJava io scheduler, with the fragment as the upload callback,
 * and both observers reset mThirdPartySuccess to null afterwards.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.viewmodel.MainViewModel
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * 第三方信息采集
 */
class OssConfigObserver<T>(
    private val model: MainViewModel,
    val fragment: MainFragment
) : Observer<OssServiceConfigXBean> {
    override fun onChanged(configXBean: OssServiceConfigXBean?) {
        fragment.hideRefresh()
        if (configXBean != null) {
            AppOssUploadUtil.get().setSTSTokenBean(configXBean.fileServiceConfig)
            // The path is boxed in a Ref so the consumer reads element only when it runs; element
            // is assigned before subscribe, so the consumer sees the chosen path.
            var filePath = Ref.ObjectRef<String>()
            filePath.element = ""
            if (configXBean.type == 1003) {//type 1003 录音文件
                filePath.element = fragment.mRecordFilePath
                val ossUploadUtil = AppOssUploadUtil.get()
                ossUploadUtil.setCallbackOss(fragment)
                ossUploadUtil.setFilePath(filePath!!.element)
                // Flowable.just emits one item, and observeOn moves the consumer's accept, and
                // with it the upload, onto an io thread.
                val flowable = Flowable.just("")
                flowable.observeOn(Schedulers.io())
                    .subscribe(OssRecordUploadConsumer<Any>(ossUploadUtil, this, filePath))
            } else if (configXBean.type == 1004) {
                val ossUploadUtil = AppOssUploadUtil.get()
                ossUploadUtil.setCallbackOss(fragment)
                ossUploadUtil.setFilePath("")
                val flowable = Flowable.just("")
                flowable.observeOn(Schedulers.io())
                    .subscribe(OssLeftRecordingsUploadConsumer<Any>(ossUploadUtil, this))
            } else {
                // A type other than 1001 or 1002 leaves the path empty, and that empty path is
                // passed to the upload.
                if (configXBean.type == 1001) {
                    filePath!!.element = fragment.originalPath1001
                } else if (configXBean.type == 1002) {
                    filePath!!.element = fragment.originalPath1002
                }
                val ossUploadUtil = AppOssUploadUtil.get()
                ossUploadUtil.setCallbackOss(fragment)
                ossUploadUtil.setFilePath(filePath!!.element)
                val flowable = Flowable.just("")
                flowable.observeOn(Schedulers.io())
                    .subscribe(OssFileUploadConsumer(ossUploadUtil, this, filePath))
            }
            // Setting null re-fires onChanged with null, which then only hides the refresh; a
            // later re-observation also receives null instead of repeating the upload.
            model.mThirdPartySuccess.value = null
        }

    }
}

internal class OrderOngoing1OssConfigObserver(private val viewModel: MainViewModel, val fragment: OrderOngoing1Fragment) :
    Observer<OssServiceConfigXBean?> {

    override fun onChanged(bean: OssServiceConfigXBean?) {
        bean?.let {
            AppOssUploadUtil.get().setSTSTokenBean(it.fileServiceConfig)
            var filePath = ""
            when (it.type) {
                // Types 1003 and 1004 still install the credentials above but start no upload
                // here.
                1003, 1004 -> {
                }

                else -> {
                    filePath = fragment.originalPath1001
                    val ossUpload = AppOssUploadUtil.get()
                    ossUpload.setCallbackOss(fragment)
                    ossUpload.setFilePath(filePath)
                    Flowable.just("")
                        .observeOn(Schedulers.io())
                        .subscribe(OssPathConsumer(ossUpload, this, filePath))
                }
            }
            viewModel.mThirdPartySuccess.value = null
        }
    }
}
