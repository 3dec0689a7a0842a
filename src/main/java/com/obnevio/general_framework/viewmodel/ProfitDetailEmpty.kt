/*
 * loadProfitDetail passes this to launchGo as its third callback; it updates no state.
 */
package com.obnevio.general_framework.viewmodel

fun MainViewModel.profitDetailEmpty(){

}
