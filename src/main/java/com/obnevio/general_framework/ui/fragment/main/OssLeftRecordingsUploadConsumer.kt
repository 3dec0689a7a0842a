/*
 * An Rx consumer that ignores the string it receives and uploads every path that
 * Tools.getFilePathList returns, using the activity of the OssConfigObserver's fragment.
 */
package com.obnevio.general_framework.ui.fragment.main

import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.general_framework.util.Tools

import io.reactivex.functions.Consumer

class OssLeftRecordingsUploadConsumer<T>(private val util: AppOssUploadUtil, private val outer: OssConfigObserver<*>) : Consumer<String> {
    override fun accept(it: String) {
        util.uploadFiles(Tools.getFilePathList(outer.fragment.requireActivity()))
    }
}
