/*
 * Forwards vaccination info to the shared client's service, with the global headers first and the
 * info object second.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.SaveVaccinationInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Suspends and returns the service call's result unchanged.
 */
internal suspend fun saveVccinationInfoRequest(saveVaccinationInfo: SaveVaccinationInfo) =
    GeminiRetrofitClient.instance.service.saveVccinationInfo(Constants.globalHeaders, saveVaccinationInfo)
