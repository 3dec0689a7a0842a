/*
 * Suspending wrapper that passes the caller's map, together with the shared global headers, to the
 * service's soundRecordUpload and returns its result.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun setsoundRecordUploadRequest(hashMap: HashMap<String, Any>)
    = GeminiRetrofitClient.instance.service.soundRecordUpload(Constants.globalHeaders,hashMap)
