/*
 * Forwards a phone number and a type to getSMSVerifyCode along with the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Both arguments reach the service as given, and nothing is validated here.
 */
suspend fun getSMSVerifyCodeRequest(phoneNumber: String, type: Int) =
    GeminiRetrofitClient.instance.service.getSMSVerifyCode(
        Constants.globalHeaders,
        phoneNumber,
        type
    )
