/*
 * Requests a DriverBillBean for one order by passing orderId and the global headers to the
 * service's driverBill call.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.DriverBillBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * orderId is forwarded unchecked.
 */
suspend fun driverBillRequest(orderId: String): HttpResult<DriverBillBean> {
    // A client is fetched from getInstance on every call rather than held in a field.
    val client = GeminiRetrofitClient.getInstance()
    return client.service.driverBill(Constants.globalHeaders, orderId)
}
