/*
 * Observer that does nothing with any ResponseThrowable, for places that need an observer but no
 * reaction.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 空实现的 ResponseThrowable 监听者
 */
internal object NoOpResponseErrorObserver : Observer<ResponseThrowable?> {
    override fun onChanged(error: ResponseThrowable?) {}
}
