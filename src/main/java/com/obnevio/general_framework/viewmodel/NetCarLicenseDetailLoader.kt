/*
 * Requests the license detail from the repository, then gives the response to executeResponse with
 * the matching success and error handlers.
 */
package com.obnevio.general_framework.viewmodel

/** 加载并处理网约车证详情 */
internal suspend fun AuthenticationViewModel.loadNetCarLicenseDetail() {
    val response = repository.getNetCarLicenseDetailBo()
    executeResponse(
        response,
        success = { netCarLicenseDetailSuccess(response) },
        error = { netCarLicenseDetailError(response) })
}
