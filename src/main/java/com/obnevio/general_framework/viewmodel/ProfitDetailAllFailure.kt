/*
 * loadProfitDetailAll passes this to launchGo as its second callback; it changes no field.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

fun MainViewModel.profitDetailAllFailure(it: ResponseThrowable){
}
