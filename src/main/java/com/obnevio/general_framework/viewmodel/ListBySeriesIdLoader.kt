/*
 * Fetches the list for a series ID, then gives the response to executeResponse with
 * ListBySeriesIdSuccess and showListBySeriesIdError as handlers.
 */
package com.obnevio.general_framework.viewmodel

/** 按车系 ID 加载列表并处理结果 */
internal suspend fun AuthenticationViewModel.loadListBySeriesId(seriesId: Int) {
    val response = repository.getListBySeriesId(seriesId)
    executeResponse(
        response,
        success = { ListBySeriesIdSuccess(this@loadListBySeriesId, response).run() },
        error = { showListBySeriesIdError(response) })
}
