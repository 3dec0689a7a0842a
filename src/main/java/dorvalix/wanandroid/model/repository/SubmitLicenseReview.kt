/*
 * Calls the service's submitLicenseReview with only the shared global headers, taking no map, and
 * returns whatever it yields.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun submitLicenseReviewRequest()
    = GeminiRetrofitClient.instance.service.submitLicenseReview(Constants.globalHeaders)
