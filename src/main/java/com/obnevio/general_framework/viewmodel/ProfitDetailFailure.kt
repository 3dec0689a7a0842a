/*
 * loadProfitDetail's second launchGo callback receives the ResponseThrowable and leaves every
 * field unchanged.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

fun MainViewModel.profitDetailFailure(it: ResponseThrowable){

}
