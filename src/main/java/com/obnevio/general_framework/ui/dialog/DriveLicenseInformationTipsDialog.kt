/*
 * Centered, full-width example dialog for document and vehicle photo uploads. The type passed at
 * construction picks a sample image and caption lines, and setOnclickListener wires the one action
 * text. The content is set only once, in init, so showing a different type needs a new dialog.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obnevio.driver.R

class DriveLicenseInformationTipsDialog(context: Context, type: Int)
    : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_driver_license_information_tip)
        var window = window
        window?.setGravity(Gravity.CENTER)
        window = getWindow()
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Each branch sets the icon background and some of the five caption views; any caption not
        // set keeps its text from the layout. For example, type 6 fills captions 1, 2 and 4 and
        // leaves 3 and 5 as laid out, while types 1 to 3 and 7 never touch caption 5. A type
        // outside 1 to 7 changes nothing, so the layout shows as inflated.
        if(type==1){
            // setBackgroundResource makes the sample drawable the view's background, not its image
            // source; if the view is missing, the safe call skips it.
            findViewById<ImageView>(R.id.iv_dlitd_icon)?.setBackgroundResource(R.drawable.front_page_of_driver_license2)
            findViewById<TextView>(R.id.tv_dlitd_text1)?.text="驾驶证正页照片(黑本)"
            findViewById<TextView>(R.id.tv_dlitd_text2)?.text="请严格按照示例图上传"
            findViewById<TextView>(R.id.tv_dlitd_text3)?.text="四角对齐，信息完整，"
            findViewById<TextView>(R.id.tv_dlitd_text4)?.text="如模糊、反光、太暗、有遮挡，则不予认证"
        }else if(type==2){
            findViewById<ImageView>(R.id.iv_dlitd_icon)?.setBackgroundResource(R.drawable.sub_page_of_driver_license2)
            findViewById<TextView>(R.id.tv_dlitd_text1)?.text="驾驶证副页照片(黑本)"
            findViewById<TextView>(R.id.tv_dlitd_text2)?.text="请严格按照示例图上传"
            findViewById<TextView>(R.id.tv_dlitd_text3)?.text="四角对齐，信息完整，"
            findViewById<TextView>(R.id.tv_dlitd_text4)?.text="如模糊、反光、太暗、有遮挡，则不予认证"
        }else if(type == 3){
            findViewById<ImageView>(R.id.iv_dlitd_icon)?.setBackgroundResource(R.drawable.driving_license_bg2)
            findViewById<TextView>(R.id.tv_dlitd_text1)?.text="行驶证照片(蓝本)"
            findViewById<TextView>(R.id.tv_dlitd_text2)?.text="请严格按照示例图上传"
            findViewById<TextView>(R.id.tv_dlitd_text3)?.text="四角对齐，信息完整，"
            findViewById<TextView>(R.id.tv_dlitd_text4)?.text="如模糊、反光、太暗、有遮挡，则不予认证"
        }else if(type == 4){
            // Types 4 and 5 set the same drawable and the same five captions, so they look
            // identical.
            findViewById<ImageView>(R.id.iv_dlitd_icon)?.setBackgroundResource(R.drawable.vehicle_picture_bg2)
            findViewById<TextView>(R.id.tv_dlitd_text1)?.text="车辆左前方照片"
            findViewById<TextView>(R.id.tv_dlitd_text2)?.text="请严格按照示例图上传"
            findViewById<TextView>(R.id.tv_dlitd_text3)?.text="请横屏拍摄，清晰显示车头车尾"
            findViewById<TextView>(R.id.tv_dlitd_text4)?.text="必须实车且有完整车牌，车辆周围适当留空"
            findViewById<TextView>(R.id.tv_dlitd_text5)?.text="翻拍行驶证上车辆照片的，不予认证"
        }else if(type == 5){
            findViewById<ImageView>(R.id.iv_dlitd_icon)?.setBackgroundResource(R.drawable.vehicle_picture_bg2)
            findViewById<TextView>(R.id.tv_dlitd_text1)?.text="车辆左前方照片"
            findViewById<TextView>(R.id.tv_dlitd_text2)?.text="请严格按照示例图上传"
            findViewById<TextView>(R.id.tv_dlitd_text3)?.text="请横屏拍摄，清晰显示车头车尾"
            findViewById<TextView>(R.id.tv_dlitd_text4)?.text="必须实车且有完整车牌，车辆周围适当留空"
            findViewById<TextView>(R.id.tv_dlitd_text5)?.text="翻拍行驶证上车辆照片的，不予认证"
        }else if(type == 6) {
            findViewById<ImageView>(R.id.iv_dlitd_icon)?.setBackgroundResource(R.drawable.vehicle_picture_bg4)
            findViewById<TextView>(R.id.tv_dlitd_text1)?.text="车辆右后方照片"
            findViewById<TextView>(R.id.tv_dlitd_text2)?.text="请横屏拍摄，确保车牌、车标清晰显示"
            findViewById<TextView>(R.id.tv_dlitd_text4)?.text="未开启右侧车门的车辆照片将无法通过审核"
        }else if(type == 7){
            // Type 7 has its own drawable but follows the same four-caption pattern as types 1 to
            // 3.
            findViewById<ImageView>(R.id.iv_dlitd_icon)?.setBackgroundResource(R.drawable.driving_license_bg3)
            findViewById<TextView>(R.id.tv_dlitd_text1)?.text="行驶证副页照片(蓝本)"
            findViewById<TextView>(R.id.tv_dlitd_text2)?.text="如副页反面有信息，仅需上传副页反面照片"
            findViewById<TextView>(R.id.tv_dlitd_text3)?.text="四角对齐，信息完整，"
            findViewById<TextView>(R.id.tv_dlitd_text4)?.text="如模糊、反光、太暗、有遮挡，则不予认证"
        }
    }
    fun setOnclickListener(listener: View.OnClickListener) {
        // Only caption 6 is wired. No branch sets its text, so the text comes from the layout.
        if (findViewById<TextView>(R.id.tv_dlitd_text6)!=null){
            findViewById<TextView>(R.id.tv_dlitd_text6).setOnClickListener(listener)
        }
    }
}
