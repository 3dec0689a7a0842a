package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.SaveTravelLicenseInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The travel licence info goes out as given; no fields are validated here.
 */
internal suspend fun saveTravelLicenseRequest(info: SaveTravelLicenseInfo) =
    GeminiRetrofitClient.instance.service.saveTravelLicense(Constants.globalHeaders, info)
