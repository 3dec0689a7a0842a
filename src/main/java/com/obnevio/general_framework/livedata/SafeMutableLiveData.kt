package com.obnevio.general_framework.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.lang.ref.WeakReference

class SafeMutableLiveData<T> : MutableLiveData<T>() {

    /**
     * Held weakly so an old owner is not kept alive; once collected, its observers are not removed
     * here.
     */
    private var lastLifecycleOwner: WeakReference<LifecycleOwner>? = null

    // Drops the observers of the previous owner so only the latest owner keeps listening
    fun safeObserve(owner: LifecycleOwner, observer: Observer<T>) {
        lastLifecycleOwner?.get()?.let { removeObservers(it) }
        lastLifecycleOwner = WeakReference(owner)
        observe(owner, observer);
    }
}
