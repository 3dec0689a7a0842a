/*
 * Reacts to the go-to-work response. It always stops the fragment's refresh indicator. On a
 * "success" result it plays one of two raw sounds, chosen by the response type, and reloads the
 * home page info.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverGoToWorkResponseBean
import com.obnevio.general_framework.util.SoundManager
import com.obnevio.general_framework.viewmodel.MainViewModel

internal class DriverGoToWorkObserver(private val model: MainViewModel, private val fragment: MainFragment) :
        Observer<DriverGoToWorkResponseBean> {
    override fun onChanged(it: DriverGoToWorkResponseBean?) {
        fragment.hideRefresh()
        if (it != null) {
            if (it.result == "success") {
                // Type 0 plays the end-order sound and any other type plays the start-order sound;
                // both branches then reload the same home info.
                if (it.type == 0) {
                    SoundManager.getInstance().playSound(fragment.resources.openRawResourceFd(R.raw.end_order_audo))
                    model.getHomePageInfo()
                } else {
                    SoundManager.getInstance().playSound(fragment.resources.openRawResourceFd(R.raw.start_order_audo))
                    model.getHomePageInfo()
                }
                // Setting the value to null fires onChanged once more with null, which only hides
                // the refresh again, so the handled success is not replayed to this observer.
                model.mDriverGoToWorkSuccess.value = null
            }
        }
    }
}
