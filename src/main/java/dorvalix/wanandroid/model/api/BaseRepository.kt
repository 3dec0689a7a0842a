package dorvalix.wanandroid.model.api

import com.obnevio.general_framework.bean.HttpResult

/**
 * Base of the repositories. apiCall runs one request and hands its HttpResult back unchanged;
 * network errors and non-2xx statuses are thrown by Retrofit and reach the caller's launchGo,
 * which turns them into a ResponseThrowable. Retrofit's suspend calls do not block the calling
 * thread, so no dispatcher switch is needed here.
 */
open class BaseRepository {

    suspend fun <T> apiCall(call: suspend () -> HttpResult<T>): HttpResult<T> {
        return call.invoke()
    }
}
