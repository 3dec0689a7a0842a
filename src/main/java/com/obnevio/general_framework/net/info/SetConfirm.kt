/*
 * Sends an order id to the shared client's confirm call together with the global headers.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The id is passed through as given, with no checks here.
 */
internal suspend fun setConfirmRequest(orderId: String) =
    GeminiRetrofitClient.instance.service.setConfirm(Constants.globalHeaders, orderId)
