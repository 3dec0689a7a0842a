/*
 * Forwards driving licence info to the shared client's service along with the global headers.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.SaveDriverLicenseInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Returns whatever saveDrivingLicence returns, and any exception it throws reaches the caller.
 */
internal suspend fun saveDrivingLicenceRequest(info: SaveDriverLicenseInfo) =
    GeminiRetrofitClient.instance.service.saveDrivingLicence(Constants.globalHeaders, info)
