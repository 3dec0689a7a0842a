/*
 * Calls getTransCertificateBo on the shared service, sends Constants.globalHeaders and returns its
 * result.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getTransCertificateBoRequest() =
    GeminiRetrofitClient.instance.service.getTransCertificateBo(Constants.globalHeaders)
