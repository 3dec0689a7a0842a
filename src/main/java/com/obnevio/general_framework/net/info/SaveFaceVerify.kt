/*
 * Forwards face verification info to the shared client's service along with the global headers.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.RequestFaceVerifyInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * No error handling here, so any failure of the service call propagates to the caller.
 */
internal suspend fun saveFaceVerifyRequest(info: RequestFaceVerifyInfo) =
    GeminiRetrofitClient.instance.service.saveFaceVerify(Constants.globalHeaders, info)
