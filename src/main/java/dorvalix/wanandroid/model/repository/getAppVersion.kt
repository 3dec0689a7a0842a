package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The map is forwarded as given; its keys and values are not checked here.
 */
suspend fun getAppVersion(map: HashMap<String, Any>): Any? {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.appVersion(Constants.globalHeaders, map)
}
