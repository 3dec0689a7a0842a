/*
 * Wraps the given orderVoice string in a SetConfirmEvent for EventBus subscribers; the suspend
 * invoke itself never suspends.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.event.SetConfirmEvent
import org.greenrobot.eventbus.EventBus

class SetConfirmPost(private val orderVoice: String) {
    suspend operator fun invoke() {
        // Posts on the default EventBus.
        EventBus.getDefault().post(SetConfirmEvent(orderVoice))
    }
}
