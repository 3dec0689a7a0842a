/*
 * Fills the vehicle information screen from a loaded VehicleTravelLicensDetailBo. It copies the
 * detail's fields onto the fragment, loads four images with Glide, writes the text views from the
 * copied fragment properties, and then reshapes the layout according to reviewStatus. It finishes
 * with fragment.setButtonStatus and nulls the LiveData. Every view lookup uses view!! and
 * context!!, so the fragment must still have its view when a value is posted.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.VehicleTravelLicensDetailBo
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

internal class VehicleTravelDetailSuccessObserver(private val model: AuthenticationViewModel, private val fragment: VehicleInformationFragment) :
    Observer<VehicleTravelLicensDetailBo> {
    override fun onChanged(it: VehicleTravelLicensDetailBo?) {
        if (it == null) return
        // This block must run before the view code below. The EditTexts, TextViews and
        // isTextViewTyoe read these fragment properties rather than it.
        fragment.addr = it.addr
        fragment.certificateUrl = it.certificateUrl
        fragment.certificateBackUrl = it.certificateBackUrl
        fragment.certificateBackCompletePath = it.certificateBackCompletePath
        fragment.cityId = it.cityId
        fragment.engineNum = it.engineNum
        fragment.issueDate = it.issueDate
        fragment.model = it.model
        fragment.owner = it.owner
        fragment.plateNum = it.plateNum
        fragment.registerDate = it.registerDate
        fragment.useCharacter = it.useCharacter
        fragment.vehcileCity = it.vehcileCity
        fragment.vehicleBackUrl = it.vehicleBackUrl
        fragment.vehicleBrandId = it.vehicleBrandId
        fragment.vehicleBrandName = it.vehicleBrandName
        fragment.vehicleColor = it.vehicleColor
        fragment.vehicleColorId = it.vehicleColorId
        fragment.vehicleFaceUrl = it.vehicleFaceUrl
        fragment.vehicleSeriesId = it.vehicleSeriesId
        fragment.vehicleSeriesName = it.vehicleSeriesName
        fragment.vehicleType = it.vehicleType
        fragment.model = it.model
        fragment.vin = it.vin
        // The four images come from url, certificateBackCompletePath, faceUrl and backUrl of it.
        // Each is drawn with RoundedCorners(5), which is a 5-pixel corner radius.
        Glide.with(fragment.context!!).load(it.url).apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .into(fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front))
        Glide.with(fragment.context!!)
            .load(it.certificateBackCompletePath)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .into(fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front_fu))
        Glide.with(fragment.context!!)
            .load(it.faceUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .into(fragment.view!!.findViewById<ImageView>(R.id.iv_vif_subpage))
        Glide.with(fragment.context!!)
            .load(it.backUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .into(fragment.view!!.findViewById<ImageView>(R.id.iv_vif_vehicle_back))
        // ?: "" turns a null field into an empty string, so the EditText is cleared instead of
        // keeping earlier text.
        fragment.view!!.findViewById<EditText>(R.id.tv_vif_name).setText(fragment.owner ?: "")
        fragment.view!!.findViewById<EditText>(R.id.tv_vif_license_plate_number)
            .setText(fragment.plateNum ?: "")
        fragment.view!!.findViewById<EditText>(R.id.tv_vif_vin).setText(fragment.vin ?: "")
        fragment.view!!.findViewById<TextView>(R.id.tv_vif_date).setText(fragment.registerDate ?: "")
        // Unlike the lookups above, these use ?. on the view, so an id missing from the layout is
        // skipped instead of throwing.
        fragment.view!!.findViewById<TextView>(R.id.tv_vif_city)?.text = fragment.vehcileCity
        // The view with id tv_vif_issue_date receives vehicleColor, not a date.
        fragment.view!!.findViewById<TextView>(R.id.tv_vif_issue_date)?.text = fragment.vehicleColor
        // Brand and series are joined with one space. For example, brand X and series Y show as "X
        // Y".
        fragment.view!!.findViewById<TextView>(R.id.tv_vif_driver_license_number)?.text =
            fragment.vehicleBrandName + " " + fragment.vehicleSeriesName
        // reviewStatus is stored first because isTextViewTyoe is passed the fragment's copy with
        // !!, which throws if the detail carried a null status.
        fragment.reviewStatus = it.reviewStatus
        fragment.isTextViewTyoe(fragment.reviewStatus!!)

        // Statuses -1 and 0 lock the screen: the reason panel and submit button are hidden, and
        // the three picker fields and all four images become unclickable. Status 0 also sets the
        // audit status text and description.
        if (it.reviewStatus == -1) {
            //隐藏原因模块
            fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_vif_reason)?.visibility = View.GONE
            //隐藏按钮
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.visibility = View.GONE
            //禁止点击区域
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_city)?.isClickable = false
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_issue_date)?.isClickable = false
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_driver_license_number)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_subpage)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_vehicle_back)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front_fu)?.isClickable = false
        } else if (it.reviewStatus == 0) {
            //审核中
            //隐藏原因模块
            fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_vif_reason)?.visibility = View.GONE
            //隐藏按钮
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.visibility = View.GONE
            //设置文本
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_audit_status)?.text = "审核中"
            // The text and visibility of the description follow reviewContent together. Null or ""
            // gives GONE, and any other text gives VISIBLE.
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_audit_desc)?.text = it.reviewContent ?: ""
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_audit_desc)?.visibility =
                if (it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE
            //禁止点击区域
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_city)?.isClickable = false
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_issue_date)?.isClickable = false
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_driver_license_number)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_subpage)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_vehicle_back)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front_fu)?.isClickable = false
        } else if (it.reviewStatus == 1) {
            //隐藏原因模块
            fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_vif_reason)?.visibility = View.GONE
            //显示按钮
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.visibility = View.VISIBLE
            // Status 1 shows, enables and restyles the submit button, but locks only the four
            // images. The city, colour and brand fields keep whatever clickability they already
            // had.
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.isClickable = true
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
            //禁止点击区域
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_subpage)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_vehicle_back)?.isClickable = false
            fragment.view!!.findViewById<ImageView>(R.id.iv_vif_front_fu)?.isClickable = false
        } else if (it.reviewStatus == 2) {
            //审核失败
            //显示原因模块
            fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_vif_reason)?.visibility = View.VISIBLE
            //显示按钮
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.visibility = View.VISIBLE
            //设置文本
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_audit_status)?.text = "认证失败"

            // This uses the same description rule as status 0, so an empty reviewContent hides the
            // line under "认证失败".
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_audit_desc)?.text = it.reviewContent ?: ""
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_audit_desc)?.visibility =
                if (it.reviewContent == null || it.reviewContent == "") View.GONE else View.VISIBLE

            // Status 2 enables the button and sets the four image captions to the retake text. It
            // changes no clickability, so fields and images stay as they were.
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.isClickable = true
            fragment.view!!.findViewById<Button>(R.id.btn_vif_submit)?.setBackgroundResource(R.drawable.index_btn_default_press_bg)
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_vehicle_back_desc)?.text = "点击可重新拍摄"
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_subpage_desc)?.text = "点击可重新拍摄"
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_front_desc)?.text = "点击可重新拍摄"
            fragment.view!!.findViewById<TextView>(R.id.tv_vif_front_desc_fu)?.text = "点击可重新拍摄"


        }
        // This runs last for every status, including values outside -1 to 2, which reach it with
        // the views only filled in and not reshaped.
        fragment.setButtonStatus()
        // Nulling the value consumes this detail, so a redelivery does not rerun the whole fill
        // and image loading.
        model.mVehicleTravelLicensDetailBoSuccess.value = null
    }
}
