/*
 * Sends a password login through the shared Retrofit service, passing the caller's field map
 * unchanged after the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import java.util.HashMap

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun passwordLoginRequest(hashMap: HashMap<String, Any>) = GeminiRetrofitClient.instance.service.passwordLogin(
    Constants.getGlobalHeaders(), hashMap)
