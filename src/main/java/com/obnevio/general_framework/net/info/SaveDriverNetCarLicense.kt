/*
 * Forwards driver net car license info to the shared client's service together with the global
 * headers.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.SaveDriverNetCarLicenseInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Suspends and hands back the service call's result unchanged.
 */
internal suspend fun saveDriverNetCarLicenseRequest(info: SaveDriverNetCarLicenseInfo) =
    GeminiRetrofitClient.instance.service.saveDriverNetCarLicense(Constants.globalHeaders, info)
