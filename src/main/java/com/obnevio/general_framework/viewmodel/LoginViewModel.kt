/*
 * Holds the login, account and app-version requests for the login screens. Each public method runs
 * its work through launchGo, which takes a work lambda, an error lambda that receives an error
 * carrying errorCode and errorMsg, a completion lambda and a boolean flag. Results go to a pair of
 * success and error LiveData fields or to the shared defUI toast. Most completion lambdas dismiss
 * the dialog. checkToken is the one chained flow: it requests user info only after its own token
 * request has run.
 */
package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obnevio.general_framework.bean.DriverDetail
import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.bean.LoginBean
import com.obnevio.general_framework.bean.VersionBean
import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.general_framework.net.info.ModifyDriverPhoneDto
import com.obnevio.general_framework.net.info.CheckCodeDto
import com.obnevio.lib_base.base.BaseViewModel
import com.obnevio.lib_base.base.SingleLiveEvent
import com.obnevio.lib_base.network.ResponseThrowable
import dorvalix.wanandroid.model.repository.GeminiRepository

class LoginViewModel : BaseViewModel() {

    /**
     * Created lazily on first use, so one repository serves every request of this ViewModel.
     * Helpers such as onLoginSuccess and checkTokenRequest take the ViewModel itself, and being
     * internal lets code in the same module reach this field.
     */
    internal val repository: GeminiRepository by lazy { GeminiRepository() }
    val mLoginSuccess = SingleLiveEvent<Boolean>()
    val smSSuccess = MutableLiveData<String>()
    val smSError = MutableLiveData<ResponseThrowable>()
    //验证码登陆的Liveda
    val mLoginUser = SafeMutableLiveData<LoginBean>()
    val mLoginErrMsg = SafeMutableLiveData<ResponseThrowable>()
    //密码登陆的Livedata
    val mLoginpasswordUser = SafeMutableLiveData<LoginBean>()
    val mLoginpasswordErrMsg = SafeMutableLiveData<ResponseThrowable>()
    //校验token接口的liveData
    val checkTokenSuccess = MutableLiveData<DriverDetail>()
    val checkTokenError = MutableLiveData<ResponseThrowable>()
    //获取用户信息的Livedata
    val mDriverUserInfoSuccess = SafeMutableLiveData<DriverUserInfoBean>()
    val mDriverUserInfoError = SafeMutableLiveData<ResponseThrowable>()
    //获取app最新版本
    val appVersionSuccess: MutableLiveData<VersionBean> = SafeMutableLiveData<VersionBean>()
    val appVersionError: MutableLiveData<ResponseThrowable> = SafeMutableLiveData<ResponseThrowable>()
    val mSubmitDriverClauseSuccess = MutableLiveData<String>()
    val mSubmitDriverClauseError = MutableLiveData<ResponseThrowable>()
   //修改手机号
    val mModifyDriverPhoneDtoSuccess = MutableLiveData<LoginBean>()
    val mModifyDriverPhoneDtoError = MutableLiveData<ResponseThrowable>()
    //验证验证码
    val mverifyCheckCodeDtoSuccess = MutableLiveData<Boolean>()
    val mverifyCheckCodeDtoError = MutableLiveData<ResponseThrowable>()
    val mmodifyDriverPasswordDtoSuccess = MutableLiveData<Boolean>()
    val mmodifyDriverPasswordDtoError = MutableLiveData<ResponseThrowable>()
    val driverLogOutDtoSuccess = MutableLiveData<Boolean>()
    val driverLogOutDtoError = MutableLiveData<ResponseThrowable>()
    //登陆
    fun login(phoneNumber: String, verifyCode: String, deviceId: String) {
        launchGo({
            val result = repository.login(phoneNumber, verifyCode, deviceId)
            // executeResponse picks one of two lambdas from the result. A server-reported failure
            // goes to mLoginErrMsg with the result's code and message. A thrown failure only
            // reaches the toast in the error lambda below.
            executeResponse(result, {
                onLoginSuccess(this@LoginViewModel, result)
            }, {
                mLoginErrMsg.value = ResponseThrowable(result.errorCode, result.errorMsg)
            })
        }, {
            // postValue is used here, while the success paths assign value directly.
            defUI.toastEvent.postValue(it.errorMsg.toString())
        }, {
            defUI.dismissDialog.call()
        }, true)
    }

    fun loginpassword(phoneNumber: String, driverPassword: String) {
        launchGo({
            val result = repository.passwordLogin(phoneNumber, driverPassword)
            executeResponse(result, {
                // Unlike login, no helper runs here: the LoginBean goes straight to
                // mLoginpasswordUser.
                mLoginpasswordUser.value = result.data
            }, {
                mLoginpasswordErrMsg.value = ResponseThrowable(result.errorCode, result.errorMsg)
            })
        }, {
            defUI.toastEvent.postValue(it.errorMsg.toString())
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
    //检验token
    fun checkToken() {
        launchGo({
            // A refused token (110004) reaches checkTokenError, which sends the splash to login.
            checkTokenRequest(this)
            // User info is fetched only after the token check has succeeded. It runs as a
            // separate launch with no completion work, so dismissing the dialog stays with
            // checkToken.
            if (checkTokenError.value == null) getUserInfo()
        }, {
            defUI.toastEvent.postValue(it.errorMsg.toString())
        }, {
            defUI.dismissDialog.call()
        }, true)

    }
    ///获取用户信息
    private fun getUserInfo() {
        // Passes an empty completion lambda and false, so this launch never dismisses the dialog
        // itself.
        launchGo({
            requestUserInfo(this@LoginViewModel)
        }, {
            // A thrown failure is only toasted; mDriverUserInfoError is not set here.
            defUI.toastEvent.postValue(it.errorMsg.toString())
        }, {
        }, false)
    }
    //获取app 最新版本
    fun getAppVersion() {
        launchGo({
            appVersionRequest(this)
        }, {
            // Version failures go to appVersionError instead of a toast. With an empty completion
            // lambda, no dialog is dismissed.
            appVersionError.value = ResponseThrowable(it.errorCode, it.errorMsg)
        }, {
        }, false)
    }
    //获取验证码
    fun getSMSVerifyCode(phoneNumber: String, type: Int) {
        launchGo({
            requestSMSVerifyCode(this@LoginViewModel, phoneNumber, type)
        }, {
            // Prefixing "" makes the message a non-null String; a null errorMsg becomes the text
            // "null".
            smSError.value = ResponseThrowable(it.errorCode, "" + it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
    //最新条约
    fun submitDriverClause(version: String?) {
        launchGo({
            // Calling toString on a nullable String turns a null version into the text "null", so
            // the request always gets a non-null string.
            requestSubmitDriverClause(version.toString())
        }, {
            defUI.toastEvent.postValue(it.errorMsg.toString())
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
    ////修改手机号
    fun modifyDriverPhone(modifyDriverPhoneDto: ModifyDriverPhoneDto) {
        launchGo({
            requestModifyDriverPhone(modifyDriverPhoneDto)
        }, {
            // Failures go only to mModifyDriverPhoneDtoError; no toast is shown.
            mModifyDriverPhoneDtoError.value = ResponseThrowable(it.errorCode, "" + it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
    //验证验证码
    fun verifyCheckCode(type: String, checkCode: String, mobilePhone: String) {
        launchGo({
            // This calls the one-argument verifyCheckCode overload taking a CheckCodeDto, not this
            // three-argument method, so there is no recursion.
            verifyCheckCode(CheckCodeDto(type, checkCode, mobilePhone))
        }, {
            mverifyCheckCodeDtoError.value = ResponseThrowable(it.errorCode, "" + it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
    //  忘记密码
    fun modifyDriverPassword(driverPassword: String, mobilePhone: String) {
        launchGo({
            val result = repository.modifyDriverPassword(driverPassword, mobilePhone)
            // Both the server-reported failure and the thrown failure end up in
            // mmodifyDriverPasswordDtoError, so an observer sees one error stream for this flow.
            executeResponse(result, {
                mmodifyDriverPasswordDtoSuccess.value = result.data
            }, {
                mmodifyDriverPasswordDtoError.value = ResponseThrowable(result.errorCode, "" + result.errorMsg)
            })
        }, {
            mmodifyDriverPasswordDtoError.value =
                ResponseThrowable(it.errorCode, "" + it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, true)
    }

    //登出接口
    fun driverLogOut() {
        launchGo({
            // The logout request receives the ViewModel itself. Thrown failures go to
            // driverLogOutDtoError, and completion always dismisses the dialog.
            driverLogOutRequest(this)
        }, {
            driverLogOutDtoError.value =
                ResponseThrowable(it.errorCode, "" + it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
}
