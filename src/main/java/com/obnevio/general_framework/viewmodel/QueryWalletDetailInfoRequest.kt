/*
 * Requests one page of wallet detail records for a billType that may be null, using the view
 * model's current pageNo and pageSize. It then passes the response to executeResponse with a
 * success callback and an error callback.
 */
package com.obnevio.general_framework.viewmodel

internal class QueryWalletDetailInfoRequest(
    val viewModel: UserViewModel,
    val billType: Int?
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.queryWalletDetailInfo(billType, viewModel.pageNo, viewModel.pageSize)
        viewModel.executeResponse(response, {
            // The success block publishes the page and advances pageNo.
            QueryWalletDetailSuccessBlock(viewModel, response).run()
        }, {
            QueryWalletDetailInfoError(this@QueryWalletDetailInfoRequest, response)()
        })
    }
}
