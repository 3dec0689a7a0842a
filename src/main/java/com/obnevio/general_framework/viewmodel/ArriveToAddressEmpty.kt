/*
 * Provides a run step for arriving at the destination that does nothing when called.
 */
package com.obnevio.general_framework.viewmodel

/**
 * 到达终点
 */
internal class ArriveToAddressEmpty {
    fun run() {

    }
}
