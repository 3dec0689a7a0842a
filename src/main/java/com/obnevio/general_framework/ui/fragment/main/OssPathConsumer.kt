/*
 * RxJava consumer that uploads the image at the filePath fixed at construction through
 * AppOssUploadUtil.ossUploadImg each time it receives a string.
 */
package com.obnevio.general_framework.ui.fragment.main

import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import io.reactivex.functions.Consumer

internal class OssPathConsumer(
    private val util: AppOssUploadUtil,
    private val observer: OrderOngoing1OssConfigObserver,
    private val filePath: String
) :
    Consumer<String> {
    override fun accept(t: String?) {
        util.ossUploadImg(filePath)
    }
}
