/*
 * Runs on whatever scheduler the caller chose and uploads the path held in the shared Ref, read at
 * call time; the emitted value itself is ignored.
 */
package com.obnevio.general_framework.ui.fragment.main

import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * 第三方信息采集
 */
@Suppress("UNCHECKED_CAST")
internal class OssFileUploadConsumer<T>(
    private val util: AppOssUploadUtil,
    private val observer: OssConfigObserver<T>,
    private val filePath: Ref.ObjectRef<String>
) : Consumer<String> {
    override fun accept(value: String?) {
        util.ossUploadImg(filePath.element)
    }
}
