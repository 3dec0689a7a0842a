/*
 * Lets the user take two insurance photos with the camera, shows each as a rounded thumbnail, and
 * records a saved flag once both exist. Each of the two panels throttles clicks to one per second
 * and asks for camera permission. If permission is granted, it opens the camera with request code
 * 101 or 102. If not, it shows a toast and calls getAppDetailSettingIntent. onActivityResult uses
 * that code to pick which Uri field and ImageView to fill, and the submit button checks both Uris
 * before writing the flag and popping the screen.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.EasyPhotos
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseImgFragment
import com.obnevio.general_framework.util.SpUtil
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit

class BaoxianWenzhouFragment :
    BaseImgFragment<AuthenticationViewModel, ViewDataBinding>() {
    override fun getLayoutResId(): Int = R.layout.fragment_baoxian_wz

    /**
     * Left as no-ops, like the other upload callbacks below, so any upload result reported through
     * them is ignored by this screen.
     */
    override fun uploadOssRecoderSuccess(callback: Int, msg: String, path: String) {}

    override fun uploadOssResult(callback: Int, msg: String, path: List<String>?) {}

    /**
     * Runs the base setup first, then applies this screen's own bar colours and dark icons on top
     * of it.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The safe call means a layout without this title view is skipped silently instead of
        // throwing.
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text = "保险信息"
    }

    @SuppressLint("CheckResult", "NewApi")
    override fun initData() {
        //返回键
        requireView().findViewById<LinearLayout>(R.id.ll_common_back)?.let { it1 ->
            /**
             * 获取控件发送的消息
             * 参数1 View
             * 参数2 消息间隔
             */
            it1.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { pop() }
        }

        // The first panel is tied to request code 101, which onActivityResult maps to url_ont and
        // the front insurance image.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout2)?.let { it1 ->
            /**
             * 获取控件发送的消息
             * 参数1 View
             * 参数2 消息间隔
             */
            it1.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
                .subscribe {
                    // The flag is true only when ensure reports that the camera permission is
                    // granted. Permission is requested again on every throttled click.
                    if (it) {
                        EasyPhotos.createCamera(this)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(101)
                    } else {
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        getAppDetailSettingIntent()
                    }
                }
        }

        // The second panel is the same flow under request code 102, which fills url_two and the
        // second image.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout3)?.let { it1 ->
            /**
             * 获取控件发送的消息
             * 参数1 View
             * 参数2 消息间隔
             */
            it1.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
                .subscribe {
                    if (it) {
                        EasyPhotos.createCamera(this)
                            .setFileProviderAuthority("com.obnevio.driver.fileprovider")
                            .start(102)
                    } else {
                        XToast.showCustomToast(_mActivity, "未授予权限")
                        getAppDetailSettingIntent()
                    }
                }
        }

        requireView().findViewById<Button>(R.id.btn_icif_submit_baoxian)?.let { it1 ->
            /**
             * 获取控件发送的消息
             * 参数1 View
             * 参数2 消息间隔
             */
            it1.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Submission needs both photos. Nothing is uploaded here; success only stores
                    // the string "true" under the "bapxian" key and leaves the screen.
                    if (url_ont !== null && url_two !== null) {
                        XToast.showToast(requireContext(), "上传保险信息成功")
                        SpUtil.saveValue("bapxian", "true")
                        pop()
                    } else {
                        XToast.showToast(requireContext(), "请先上传相关保险信息")
                    }

                }
        }
    }

    /**
     * These photo Uris live only in this fragment's memory. Each stays null until its camera
     * result arrives, and the submit check depends on that.
     */
    private var url_ont: Uri? = null
    private var url_two:Uri? = null
    private var picType:Int? =0
    /**
     * Results whose resultCode is not RESULT_OK, such as a cancelled capture, change nothing.
     * Request codes other than 101 and 102 are also ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                picType = 101
                resultPhotos.clear();
                // The result list is read from the intent under the "keyOfEasyPhotosResult" key. A
                // null intent makes the !! operator throw.
                resultPhotos =
                    data!!.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                // Only the first returned photo is used, so a single camera shot fills exactly one
                // slot.
                url_ont = resultPhotos[0].uri
                Glide.with(context!!)
                    .load(url_ont)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .error(R.drawable.icon_detect_error)
                    .placeholder(R.drawable.loading)
                    .into(requireView().findViewById<ImageView>(R.id.iv_icif_front_baoxian))
                // The button background changes only once both slots are filled, whichever photo
                // arrived second. Nothing in the shown code resets it.
                if (url_ont != null && url_two != null){
                    requireView().findViewById<Button>(R.id.btn_icif_submit_baoxian)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                }
            } else if (requestCode == 102) {
                picType = 102
                resultPhotos.clear()
                resultPhotos =
                    data!!.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                // Overwrites any earlier second photo, so retaking one replaces it.
                url_two = resultPhotos[0].uri
                Glide.with(context!!)
                    .load(url_two)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                    .error(R.drawable.icon_detect_error)
                    .placeholder(R.drawable.loading)
                    .into(requireView().findViewById<ImageView>(R.id.iv_icif_front3__baoxian))
                if (url_ont != null && url_two != null){
                    requireView().findViewById<Button>(R.id.btn_icif_submit_baoxian)
                        .setBackgroundResource(R.drawable.index_btn_default_press_bg)
                }
            }
        }
    }

    override fun uploadOssSuccess(callback: Int, msg: String, path: String) {

    }
}
