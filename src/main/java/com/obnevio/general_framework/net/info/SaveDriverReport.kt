/*
 * Forwards a driver report to the shared client's service, with the global headers as the first
 * argument.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.SaveDriverReportInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Callable only from a coroutine or another suspend function.
 */
internal suspend fun saveDriverReportRequest(saveDriverReportInfo: SaveDriverReportInfo) =
    GeminiRetrofitClient.instance.service.saveDriverReport(Constants.globalHeaders, saveDriverReportInfo)
