package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getOrderMonitorInfo(): Any? {
    // The time is read anew on every call and sent as decimal digits, e.g. 42 becomes "42".
    val timestamp = System.currentTimeMillis()
    return GeminiRetrofitClient.instance.service.detectionConfig(
        Constants.getGlobalHeaders(),
        timestamp.toString()
    )
}
