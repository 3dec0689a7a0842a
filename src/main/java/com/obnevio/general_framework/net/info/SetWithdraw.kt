/*
 * Sends a caller-built map to the shared client's withdraw call along with the global headers.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The map's entries reach the service untouched, and this function adds no entries of its own.
 */
internal suspend fun setWithdrawRequest(hashMap: HashMap<String, Any>)
         = GeminiRetrofitClient.instance.service.setWithdraw(Constants.globalHeaders,hashMap)
