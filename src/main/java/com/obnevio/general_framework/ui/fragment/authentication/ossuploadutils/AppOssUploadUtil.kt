/*
 * Uploads local files to an OSS bucket with STS credentials kept in one shared instance, and
 * reports each outcome through CallbackOss. There are three entry points: a single image, a single
 * voice recording, and a list of files uploaded one after another. Callers set the token bean and
 * the callback first. The OSS client is built from the token on first use and then reused. Every
 * upload failure clears both the token and the client, so later calls report UPLOAD_TIME_OUT until
 * a new token is set. Each object key is the token's env followed by the part of the local path
 * after "Pictures" or "files".
 */
package com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils

import android.text.TextUtils

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.obnevio.general_framework.App
import com.obnevio.general_framework.bean.StsTokenBean
import com.obnevio.general_framework.util.Tools

import java.io.File

import me.jessyan.autosize.utils.LogUtils

/**
 * Only reachable through get(), so all callers share the token, client, callback and batch state
 * held here.
 */
class AppOssUploadUtil private constructor() {

    private val TAG = javaClass.name
    /**
     * Read by every upload to build the key, bucket and client; when null, each upload reports
     * UPLOAD_TIME_OUT at once without any network call.
     */
    internal var STSTokenBean: StsTokenBean? = null
    internal lateinit var filePath: String
    /**
     * Created on first upload from the token current at that moment. setSTSTokenBean does not
     * reset it, so a later token only takes effect after an onFailure sets this back to null.
     */
    private var oss: OSS? = null
    internal var callbackOss: CallbackOss? = null

    /**
     * Holds only the most recently started upload, so clearTask can cancel that one alone.
     */
    private var ossAsyncTask: OSSAsyncTask<*>? = null

    /**
     * Collects the keys of a batch as each upload succeeds; uploadFiles empties it, and this same
     * list object is handed to uploadOssResult.
     */
    private var pathResult: MutableList<String>? = null

    companion object {

        /**
         * Returns the shared instance, creating it on the first call.
         */
        fun get(): AppOssUploadUtil = getInstance()

        private var instance: AppOssUploadUtil? = null

        private fun setInstance(instance: AppOssUploadUtil) {
            this.instance = instance
        }

        private fun getInstance(): AppOssUploadUtil {
            if (instance == null) {
                instance = AppOssUploadUtil()
            }
            return instance!!
        }


        /**
         * First argument of every CallbackOss method; UPLOAD_TIME_OUT covers both a missing token
         * and a service InvalidAccessKeyId error.
         */
        val UPLOAD_FAILED = 0 //失败
        var UPLOAD_SUCCESS = 1  //成功
        var UPLOAD_TIME_OUT = 2  //凭证失效或缺失
        /**
         * Of these, this class writes only recordfileUrl, on a successful recording upload.
         */
        var recordvoiceLength = ""
        var recordfileSize = ""
        var recordstartTime = ""
        var recordendTime = ""
        var recordfileUrl = ""
        var recordorderId = ""
    }

    fun setSTSTokenBean(bean: StsTokenBean?) {
        this.STSTokenBean = bean
    }

    fun getSTSTokenBean(): StsTokenBean? {
        return STSTokenBean
    }

    fun setFilePath(filePath: String) {
        this.filePath = filePath
    }

    fun setCallbackOss(callbackOss: CallbackOss?) {
        this.callbackOss = callbackOss
    }

    /**
     * oss上传图片等文件
     */
    fun ossUploadImg(uploadFilePath: String) {
        // Without a token, the failure is reported as UPLOAD_TIME_OUT so the caller can fetch
        // credentials and retry.
        if (STSTokenBean != null) {
            LogUtils.d("tokenBean：${STSTokenBean?.endPoint}")
            // 获取上传内容
            val uploadFile = File(uploadFilePath)
            val filePath = uploadFile.path //文件地址
            val i = filePath.lastIndexOf("/") + 1 //文件名
            val fileName = filePath.substring(i)
            val env = STSTokenBean?.env
            // The +8 skips the word "Pictures": "/sdcard/Pictures/a/b.jpg" gives "/a/b.jpg", and
            // env "dev" makes "dev/a/b.jpg". If "Pictures" is absent, -1+8 cuts the first 7
            // characters, so "/data/x/y.jpg" gives "/y.jpg". A null env is joined as the text
            // "null".
            val endPictures = uploadFilePath.substring(uploadFilePath.lastIndexOf("Pictures") + 8)
            val targetPath = env + endPictures
            LogUtils.d("$TAG:targetPath$targetPath")
            // bucketCredentials is passed as the bucket name, targetPath as the object key, and
            // uploadFilePath as the local source.
            val put = PutObjectRequest(
                STSTokenBean?.bucketCredentials,
                targetPath, uploadFilePath
            )
            // 文件元信息的设置是可选的
            val metadata = ObjectMetadata()
            // 设置Content‐Type
            metadata.contentType = "image/jpg"

            put.metadata = metadata
            //异步上传时可以设置进度回调
            put.progressCallback =
                OSSProgressCallback { request, currentSize, totalSize ->
                    LogUtils.d("PutObject currentSize: $currentSize totalSize: $totalSize")
                }
            // The client is built once and reused across calls until a failure clears it.
            if (oss == null) {
                val credentialProvider = OSSStsTokenCredentialProvider(
                    STSTokenBean?.accessKey,
                    STSTokenBean?.secretKey,
                    ""
                )
                oss = OSSClient(App.CONTEXT, STSTokenBean?.endPoint, credentialProvider)
            }
            ossAsyncTask = oss?.asyncPutObject(put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        LogUtils.e("上传OSS完成：$targetPath")
                        // Drops everything up to and including the first "/", the env prefix:
                        // "dev/a/b.jpg" becomes "a/b.jpg", and the callback gets "/a/b.jpg". An
                        // env that holds a "/" loses only its first segment.
                        var uploadPath =
                            targetPath.substring(targetPath.indexOf("/") + 1, targetPath.length)

                        callbackOss?.uploadOssSuccess(UPLOAD_SUCCESS, "", "/$uploadPath")
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        val msg: String
                        when {
                            clientExcepion != null -> {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace()
                                msg = clientExcepion.message.toString()
                            }
                            serviceException != null -> {
                                // 服务异常
                                msg = "服务器异常"
                            }
                            else -> {
                                msg = "上传失败请检查网络"
                            }
                        }
                        // Clearing both forces a fresh token and client. Until then, every upload
                        // method takes its null-token branch.
                        STSTokenBean = null
                        oss = null

                        // Only this service error code maps to UPLOAD_TIME_OUT; any other failure,
                        // including client errors, is reported as UPLOAD_FAILED with the message
                        // chosen above.
                        if ("InvalidAccessKeyId" == serviceException?.errorCode) {
                            // 服务异常
                            callbackOss?.uploadOssSuccess(UPLOAD_TIME_OUT, msg, "")
                        } else {
                            callbackOss?.uploadOssSuccess(UPLOAD_FAILED, msg, "")
                        }
                        LogUtils.e("上传OSS失败$targetPath ——msg=$msg")
                    }
                })
        } else {
            callbackOss?.uploadOssSuccess(UPLOAD_TIME_OUT, "上传失败", "")
        }
    }


    /**
     * oss上传语音文件
     */
    fun ossUploadRecoder(uploadFilePath: String) {

        if (STSTokenBean != null) {
            LogUtils.d("tokenBean：${STSTokenBean?.endPoint}")
            // 获取上传内容
            val uploadFile = File(uploadFilePath)
            val filePath = uploadFile.path //文件地址

            var targetPath = ""
            try {
                // The +5 skips "files": "/data/app/files/rec/a.amr" gives "/rec/a.amr". When
                // "files" is absent the start index is 4, which throws only for paths shorter than
                // 4 characters; the catch then appends the whole path after env and "/".
                val endHavehands = uploadFilePath.substring(uploadFilePath.lastIndexOf("files") + 5)
                targetPath = STSTokenBean?.env + endHavehands
            } catch (e: Exception) {
                targetPath = STSTokenBean?.env + "/" + uploadFilePath
            }

            LogUtils.d("$TAG:targetPath$targetPath")
            val put = PutObjectRequest(
                STSTokenBean?.bucketCredentials,
                targetPath, uploadFilePath
            )
            // 文件元信息的设置是可选的
            val metadata = ObjectMetadata()
            // 设置Content‐Type
            metadata.contentType = "application/octet-stream"

            put.metadata = metadata
            //异步上传时可以设置进度回调
            put.progressCallback =
                OSSProgressCallback { request, currentSize, totalSize ->
                    LogUtils.d("PutObject currentSize: $currentSize totalSize: $totalSize")
                }
            if (oss == null) {
                val credentialProvider = OSSStsTokenCredentialProvider(
                    STSTokenBean?.accessKey,
                    STSTokenBean?.secretKey,
                    ""
                )
                oss = OSSClient(App.CONTEXT, STSTokenBean?.endPoint, credentialProvider)
            }
            ossAsyncTask = oss?.asyncPutObject(put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        LogUtils.e("上传OSS完成：$targetPath")

                        // The local recording is deleted only after a confirmed upload, so on
                        // failure it stays on disk for a retry.
                        Tools.deleteFile(filePath)
                        var savePath =
                            targetPath.substring(targetPath.indexOf("/") + 1, targetPath.length)
                        // Stored without the leading slash, while the callback receives the same
                        // key with a "/" prepended.
                        recordfileUrl = savePath
                        callbackOss?.uploadOssRecoderSuccess(UPLOAD_SUCCESS, "", "/$savePath")

                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        val msg: String
                        when {
                            clientExcepion != null -> {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace()
                                msg = clientExcepion.message.toString()
                            }
                            serviceException != null -> {
                                // 服务异常
                                msg = "服务器异常"
                            }
                            else -> {
                                msg = "上传失败请检查网络"
                            }
                        }
                        STSTokenBean = null
                        oss = null

                        if ("InvalidAccessKeyId" == serviceException?.errorCode) {
                            // 服务异常
                            callbackOss?.uploadOssRecoderSuccess(UPLOAD_TIME_OUT, msg, "")
                        } else {
                            callbackOss?.uploadOssRecoderSuccess(UPLOAD_FAILED, msg, "")
                        }
                        LogUtils.e("上传OSS失败$targetPath ——msg=$msg")
                    }
                })
        } else {
            callbackOss?.uploadOssRecoderSuccess(UPLOAD_TIME_OUT, "上传失败", "")
        }
    }


    /**
     * Resets the collected keys, then starts the chain. The list passed in is consumed in place:
     * on full success the caller's list ends empty, and on failure it still holds the file that
     * failed and all files after it.
     */
    fun uploadFiles(urls: MutableList<String>) {
        if (pathResult == null) {
            pathResult = ArrayList()
        } else {
            pathResult!!.clear()
        }
        ossUploadFiles(urls)


    }

    /**
     * Handles only the head of the list. The head is removed after a skip or a successful upload,
     * then the method calls itself, so uploads run strictly one at a time. An empty list ends the
     * chain with UPLOAD_SUCCESS and the keys gathered so far.
     */
    private fun ossUploadFiles(filePack: MutableList<String>) {
        val size = filePack.size
        if (size <= 0) {
            //文件上传完毕
            callbackOss?.uploadOssResult(UPLOAD_SUCCESS, "", pathResult)
            return
        }
        val uploadFilePath = filePack[0]
        // Empty paths and files that do not exist are skipped without a report and add no key. If
        // every entry is skipped, the result is success with an empty list.
        if (TextUtils.isEmpty(uploadFilePath)) {
            filePack.removeAt(0)
            ossUploadFiles(filePack)
            return
        }
        val uploadFile = File(uploadFilePath)
        if (!uploadFile.exists()) {
            filePack.removeAt(0)
            ossUploadFiles(filePack)
            return
        }

        val filePath = uploadFile.path //文件地址
        // The key is built before the token check below. A null token yields a key starting with
        // "null", but that key is never uploaded, because the null-token branch reports
        // UPLOAD_TIME_OUT first.
        val env = STSTokenBean?.env
        // Uses the same "files" rule as recordings but has no try/catch, so a path shorter than 4
        // characters would throw here.
        val end = filePath.substring(filePath.lastIndexOf("files") + 5)
        val targetPath = env + end
        LogUtils.d("$TAG:targetPath$targetPath")
        val put = PutObjectRequest(
            STSTokenBean?.bucketCredentials,
            targetPath, uploadFilePath
        )
        // 文件元信息的设置是可选的
        val metadata = ObjectMetadata()
        // 设置Content‐Type
        metadata.contentType = "image/jpg"
        put.metadata = metadata
        //异步上传时可以设置进度回调
        put.progressCallback =
            OSSProgressCallback { request, currentSize, totalSize ->

            }
        if (STSTokenBean != null) {
            if (oss == null) {
                val credentialProvider = OSSStsTokenCredentialProvider(
                    STSTokenBean?.accessKey,
                    STSTokenBean?.secretKey,
                    ""
                )
                oss = OSSClient(App.CONTEXT, STSTokenBean?.endPoint, credentialProvider)
            }
            ossAsyncTask = oss?.asyncPutObject(put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        LogUtils.e("上传OSS完成：$targetPath")
                        // Batch keys are kept without the leading "/" that the single-file
                        // callbacks add.
                        val uploadPath =
                            targetPath.substring(targetPath.indexOf("/") + 1, targetPath.length)
                         pathResult?.add(uploadPath)
                        Tools.deleteFile(filePath)
                        // The head is removed only now, after success, so the next call starts
                        // from the following file.
                        filePack.removeAt(0)
                        ossUploadFiles(filePack)
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        val msg: String
                        when {
                            clientExcepion != null -> {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace()
                                msg = clientExcepion.message.toString()
                            }
                            serviceException != null -> {
                                // 服务异常
                                msg = "服务器异常"
                            }
                            else -> {
                                msg = "上传失败请检查网络"
                            }
                        }
                        // One failure stops the whole batch: no further files are tried, and the
                        // result list is passed as null.
                        STSTokenBean = null
                        oss = null

                        if ("InvalidAccessKeyId" == serviceException?.errorCode) {
                            // 服务异常
                            callbackOss?.uploadOssResult(UPLOAD_TIME_OUT, msg, null)
                        } else {
                            callbackOss?.uploadOssResult(UPLOAD_FAILED, msg, null)
                        }
                        LogUtils.e("上传OSS失败$targetPath ——msg=$msg")

                    }
                })
        } else {
            callbackOss?.uploadOssResult(UPLOAD_TIME_OUT, "上传失败", null)
        }
    }


    /**
     * Cancels only the latest task; during a batch this is the file currently uploading, whose
     * callback decides whether the chain goes on.
     */
    fun clearTask() {
        if (ossAsyncTask != null && !ossAsyncTask!!.isCanceled) {
            ossAsyncTask!!.cancel()
        }

    }

    /**
     * Despite their names, the two "Success" methods are also called on failure; the outcome is
     * told only by the code in the first argument.
     */
    interface CallbackOss {
        fun uploadOssSuccess(callback: Int, msg: String, path: String)
        fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String)
        fun uploadOssResult(callback: Int, msg: String, path: List<String>?)
    }

}
