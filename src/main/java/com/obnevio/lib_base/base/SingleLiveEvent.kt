package com.obnevio.lib_base.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData that delivers each value once, so an event is not replayed to a new observer. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { if (pending.compareAndSet(true, false)) observer.onChanged(it) })
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /** Sends the event with no value. */
    fun call() {
        postValue(null)
    }
}
