/*
 * Defines an empty MainViewModel extension; calling it changes no state.
 */
package com.obnevio.general_framework.viewmodel

fun MainViewModel.driverReportListEmpty(){
}
