package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData

import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.lib_base.network.ResponseThrowable

class LoginViewModel : BaseViewModel() {
    val mLoginSuccess = SingleLiveEvent<Boolean>()
    val mLoginErrMsg = SingleLiveEvent<ResponseThrowable>()
    /**
     * Password-login failures go here rather than to mLoginErrMsg, so each login path can be
     * observed separately.
     */
    val mLoginpasswordErrMsg = SingleLiveEvent<ResponseThrowable>()

    val mLoginpasswordUser = SafeMutableLiveData<Data>()
    /**
     * Plain MutableLiveData keeps the last result and delivers it again to any observer that
     * subscribes later.
     */
    val mmodifyDriverPasswordDtoSuccess = MutableLiveData<Boolean>()
    val mmodifyDriverPasswordDtoError = SingleLiveEvent<ResponseThrowable>()


     fun loginSuccess(it: ApiResponse<LoginUserBean>) {
    }


    /**
    登录
     **/
    fun login(phoneNumber: String, verifyCode: String, deviceId: String) = launchOnlyResultWithLoading {
        val result = repository.login(phoneNumber, verifyCode,deviceId)
        result.executeResponse({
            loginSuccess(result)
        }, {
            mLoginErrMsg.value = ResponseThrowable(result.errorCode, result.errorMsg)
        })
    }

    fun loginpassword(phoneNumber: String, driverPassword: String)= launchOnlyResultWithLoading {
        val result = repository.passwordLogin(phoneNumber, driverPassword)
        result.executeResponse({
            mLoginpasswordUser.value=result.data
        }, {
            mLoginpasswordErrMsg.value= ResponseThrowable(result.errorCode,result.errorMsg)
        })
    }

    fun modifyDriverPassword(driverPassword:String,mobilePhone:String) = launchOnlyResultWithLoading {
        val result = repository.modifyDriverPassword(driverPassword, mobilePhone)
        result.executeResponse({
            mmodifyDriverPasswordDtoSuccess.value = result.data
        }, {
            // Prefixing with "" yields a non-null String; a null errorMsg becomes the text "null".
            mmodifyDriverPasswordDtoError.value = ResponseThrowable(result.errorCode, ""+result.errorMsg)
        })
    }


}
