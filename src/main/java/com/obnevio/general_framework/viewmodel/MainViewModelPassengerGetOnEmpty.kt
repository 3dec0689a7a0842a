/*
 * A suspend extension on the view model with an empty body.
 */
package com.obnevio.general_framework.viewmodel

suspend fun MainViewModel.emptyPassengerGetOn() {

    //无逻辑
}
