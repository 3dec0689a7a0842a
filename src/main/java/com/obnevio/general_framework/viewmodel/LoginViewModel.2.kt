package com.obnevio.general_framework.viewmodel

class LoginViewModel {

    //校验验证码
    fun verifyCheckCode(type: String, checkCode: String, mobilePhone: String) {
        launch {
            // From here checkCode names the server response, shadowing the entered code.
            val checkCode = repository.verifyCheckCode(type, checkCode, mobilePhone)
            executeResponse(checkCode, { verifyCheckCodeSuccess(checkCode) }, { verifyCheckCodeFailure(checkCode) })
        }
    }
}
