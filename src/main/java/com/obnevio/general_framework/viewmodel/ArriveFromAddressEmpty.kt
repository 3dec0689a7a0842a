/*
 * Provides a run step for arriving at the start address that does nothing when called.
 */
package com.obnevio.general_framework.viewmodel

/**
 * 到达出发地
 */
internal class ArriveFromAddressEmpty {
    fun run() {

    }
}
