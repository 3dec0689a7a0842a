/*
 * Sends a caller-built map of query values with the global headers and returns the typed order
 * list; keys and values are not checked here.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient
import java.util.HashMap

suspend fun getOrderListRequest(hashMap: HashMap<String, Any>): HttpResult<List<MyOrderDetailBean>> =
    GeminiRetrofitClient.instance.service.getOrderList(
        Constants.getGlobalHeaders(),
        hashMap,
    )
