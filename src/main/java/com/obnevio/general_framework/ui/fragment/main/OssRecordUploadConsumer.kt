/*
 * An Rx consumer that ignores the string it receives and uploads one recording. Its path is read
 * from the shared Ref.ObjectRef when accept runs, so a later assignment to element is used.
 */
package com.obnevio.general_framework.ui.fragment.main

import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class OssRecordUploadConsumer<T>(private val util: AppOssUploadUtil, private val outer: OssConfigObserver<*>, private val filePath: Ref.ObjectRef<*>) : Consumer<String> {
    override fun accept(it: String) {
        // The cast expects element to hold a String when accept is called.
        util.ossUploadRecoder(filePath.element as String)
    }
}
