/*
 * Routes each ResponseThrowable from the view model to a reaction chosen by its errorCode. The
 * reaction is a login screen, a toast, a follow-up fragment, a dialog, or a camera-permission
 * request whose result opens the camera, GreenCodeFragment or FaceRecognitionFragment. Codes not
 * matched by any branch fall through to a toast of errorMsg. After handling any non-null error it
 * clears mDriverGoToWorkError, so the same error is not handled again.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.Manifest
import android.os.Environment

import androidx.lifecycle.Observer

import com.huantansheng.easyphotos.EasyPhotos
import com.obnevio.general_framework.ui.fragment.authentication.FaceRecognitionFragment
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import io.reactivex.functions.Consumer

internal class ResponseErrorObserver(private val model: MainViewModel, private val fragment: MainFragment) :
        Observer<ResponseThrowable> {
    override fun onChanged(it: ResponseThrowable?) {
        // The refresh indicator is hidden even for null, including the null delivered after the
        // reset at the end.
        fragment.hideRefresh()
        if (it != null) {
            if (it.errorCode == 1) {
                // Login is opened only when no LoginFragment is found, so repeated code-1 errors
                // do not stack several login screens.
                if (fragment.findFragment(LoginFragment::class.java) == null) {
                    setLogin(it.errorMsg, fragment._mActivity, fragment)
                }
            } else if (it.errorCode == 330003) {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
            } else if (it.errorCode == 330050) {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
                // The commitment screen receives the fragment's current signFlag.
                fragment.start(EpidemicPreventionCommitmentFragment.newInstance(fragment.signFlag))
            } else if (it.errorCode == 330051) {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
                // requestEach emits one Permission per requested name, so accept runs once for
                // CAMERA. The callback may arrive after this observer has returned.
                RxPermissions(fragment._mActivity)
                        .requestEach(
                                Manifest.permission.CAMERA
                        ).subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {// 将权限申请的结果回调到fragment
                                if (permission.granted) {
                                    if (Environment.getExternalStorageState() ==
                                            Environment.MEDIA_MOUNTED
                                    ) {
                                        // picType is set to the same value, 1001, that is passed
                                        // as the camera request code.
                                        fragment.picType = 1001
                                        EasyPhotos.createCamera(fragment)
                                                .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                                                .start(1001)
                                    }
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    XToast.showCustomToast(fragment._mActivity!!, "未授予相机权限")
                                    fragment.getAppDetailSettingIntent()
                                }
                            }
                        })
            } else if (it.errorCode == 330052) {
                // Unlike code 330051, no toast comes first and external storage is not checked; a
                // granted camera opens GreenCodeFragment directly.
                RxPermissions(fragment._mActivity)
                        .requestEach(
                                Manifest.permission.CAMERA
                        ).subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {// 将权限申请的结果回调到fragment
                                if (permission.granted) {
                                    fragment.start(GreenCodeFragment())
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    XToast.showCustomToast(fragment._mActivity!!, "未授予相机权限")
                                    fragment.getAppDetailSettingIntent()
                                }
                            }
                        })
            } else if (it.errorCode == 330075) {
                // No toast is shown for this code; only the vaccines dialog appears.
                fragment.getVaccinesDialog().show()
            } else if (it.errorCode == 330053) {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
                // If temperatureTodayDialog has not been created, the safe call skips it and only
                // the toast appears.
                fragment.temperatureTodayDialog?.show()
            } else if (it.errorCode == 330054) {
                RxPermissions(fragment._mActivity)
                        .requestEach(
                                Manifest.permission.CAMERA
                        ).subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {// 将权限申请的结果回调到fragment
                                if (permission.granted) {
                                    // Face recognition starts only when external storage is
                                    // mounted; otherwise a granted permission leads nowhere.
                                    if (Environment.getExternalStorageState() ==
                                            Environment.MEDIA_MOUNTED
                                    ) {
                                        fragment.start(FaceRecognitionFragment())
                                    }
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    XToast.showCustomToast(fragment._mActivity!!, "未授予相机权限")
                                    fragment.getAppDetailSettingIntent()

                                }
                            }
                        })
            } else if (it.errorCode == 330021) {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
            } else if (it.errorCode == 330020) {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
            } else if (it.errorCode == 330073) {
                fragment.showmessageDialog(it.errorMsg)
            } else {
                XToast.showCustomToast(fragment._mActivity, it.errorMsg)
            }
            // Runs for every non-null error, whichever branch handled it, including before the
            // asynchronous permission callbacks finish.
            model.mDriverGoToWorkError.value = null
        }
    }

}
