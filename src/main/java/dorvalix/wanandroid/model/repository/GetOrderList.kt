package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient
import java.util.HashMap

/**
 * The caller's map is forwarded as is, and this function adds no keys.
 */
suspend fun getOrderList(hashMap: HashMap<String, Any>): Any? =
    GeminiRetrofitClient.instance.service.getOrderList(
        Constants.getGlobalHeaders(),
        hashMap,
    )
