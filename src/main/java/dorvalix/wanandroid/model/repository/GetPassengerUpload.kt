package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient
import java.util.HashMap

/**
 * Entries of hashMap are passed through untouched, and no keys are added here.
 */
suspend fun getPassengerUpload(hashMap: HashMap<String, Any>): Any? =
    GeminiRetrofitClient.instance.service.passengerUpload(
        Constants.getGlobalHeaders(),
        hashMap,
    )
