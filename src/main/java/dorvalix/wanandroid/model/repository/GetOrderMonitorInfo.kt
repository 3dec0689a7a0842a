/*
 * Fetches the detection config from the service, stamping each request with the current time.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.ListeningMonitoringBean
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getOrderMonitorInfoRequest(): HttpResult<ListeningMonitoringBean> {
    // Epoch milliseconds, read anew on each call and sent as a decimal string, so 1234 becomes
    // "1234".
    val timestamp = System.currentTimeMillis()
    return GeminiRetrofitClient.instance.service.detectionConfig(
        Constants.getGlobalHeaders(),
        timestamp.toString()
    )
}
