package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.event.SetConfirmEvent
import org.greenrobot.eventbus.EventBus

class SetConfirmPost(private val orderVoice: Any?) {
    suspend operator fun invoke() {
        // Posts on the default EventBus; a null orderVoice is passed through as is.
        EventBus.getDefault().post(SetConfirmEvent(orderVoice))
    }
}
