/*
 * Reports a failed anti-epidemic message query by wrapping its error code and message in a
 * ResponseThrowable and posting it to messageDialogError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.AntiepidemicMessageBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal fun MainViewModel.antiepidemicMessageError(response: HttpResult<AntiepidemicMessageBean>) {

    messageDialogError.value = ResponseThrowable(response.errorCode, response.errorMsg)

}
