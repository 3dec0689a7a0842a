package com.obnevio.lib_base.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnevio.lib_base.event.Message
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs a screen's requests on viewModelScope and tells the screen, through defUI, when to show or
 * hide the loading dialog and what to toast.
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    val defUI: UIChange by lazy { UIChange() }

    /** Launches block on the main thread; the screen's requests suspend instead of blocking it. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }

    /**
     * Runs block; anything it throws reaches error as a ResponseThrowable, and complete runs last
     * in every case. With showDialog the loading dialog shows until then.
     */
    fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit = { defUI.toastEvent.postValue(it.errorMsg) },
        complete: suspend CoroutineScope.() -> Unit = {},
        showDialog: Boolean = true
    ): Job {
        if (showDialog) defUI.showDialog.call()
        return viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                error(toResponseThrowable(e))
            } finally {
                if (showDialog) defUI.dismissDialog.call()
                complete()
            }
        }
    }

    /** Calls success when the server answered errorCode 0, else error; both receive the response. */
    suspend fun <R : IBaseResponse<*>> executeResponse(
        response: R,
        success: suspend CoroutineScope.(R) -> Unit,
        error: suspend CoroutineScope.(R) -> Unit
    ) {
        kotlinx.coroutines.coroutineScope {
            if (response.isSuccess()) success(response) else error(response)
        }
    }

    class UIChange {
        val showDialog = SingleLiveEvent<String>()
        val dismissDialog = SingleLiveEvent<Void>()
        val toastEvent = SingleLiveEvent<String>()
        val msgEvent = SingleLiveEvent<Message>()
    }

    companion object {
        /** A request that got no answer from the server. */
        const val NETWORK_ERROR = 1002
        /** An answer the app could not read, or any other failure. */
        const val UNKNOWN_ERROR = 1000

        fun toResponseThrowable(e: Throwable): ResponseThrowable = when (e) {
            is ResponseThrowable -> e
            is HttpException -> ResponseThrowable(e.code(), "网络错误(" + e.code() + ")", e)
            is IOException -> ResponseThrowable(NETWORK_ERROR, "网络连接失败，请检查网络", e)
            else -> ResponseThrowable(UNKNOWN_ERROR, "未知错误", e)
        }
    }
}
