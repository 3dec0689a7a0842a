/*
 * Uploads a caller-built map of passenger values with the global headers and returns the service's
 * result, typed with ResponseThrowable, as is.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import com.obnevio.lib_base.network.ResponseThrowable
import dorvalix.wanandroid.model.api.GeminiRetrofitClient
import java.util.HashMap

suspend fun getPassengerUploadRequest(hashMap: HashMap<String, Any>): HttpResult<ResponseThrowable> =
    GeminiRetrofitClient.instance.service.passengerUpload(
        Constants.getGlobalHeaders(),
        hashMap,
    )
