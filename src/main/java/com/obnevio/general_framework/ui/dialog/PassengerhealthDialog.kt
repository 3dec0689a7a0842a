/*
 * Collects a temperature and a photo in a bottom sheet. One wheel picks the whole degrees (36 or
 * 37) and a second picks the tenth (0 to 9), a label mirrors the choice, and a button sends the
 * combined value to a caller callback. Tapping the image asks the callback for a camera action,
 * and setImg shows the resulting file and enables the send button. The two wheel selections live
 * in fields shared by both wheel listeners and the send button.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.obnevio.driver.R
import com.obnevio.general_framework.interfaces.GetPassengerBoardinghealthCallBack
import java.io.File

class PassengerhealthDialog(context: Context) : Dialog(context, R.style.dialog) {
    private var mGetPassengerBoardingVerificationCallBack: GetPassengerBoardinghealthCallBack? = null
    /**
     * These defaults match item 0 of each wheel's data, so sending without scrolling gives "36.0".
     */
    private var temperature_zheng = "36"
    private var temperature_xiao = "0"

    init {
        setContentView(R.layout.dialog_passenger_boarding_healthy)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        findViewById<ImageView>(R.id.green_img_add_imv_healthy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mGetPassengerBoardingVerificationCallBack?.setCamera()
            }
        })
        // Joins the two parts with a dot, so 37 and 5 give "37.5". Because of the safe call,
        // nothing is sent before a callback is registered.
        findViewById<Button>(R.id.btn_lf_get_phone_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mGetPassengerBoardingVerificationCallBack?.setHealth("${temperature_zheng}.${temperature_xiao}")
            }
        })
        findViewById<WheelView>(R.id.wheeldushu).setData(listOf("36", "37"))
        findViewById<WheelView>(R.id.wheeldushu).setDefaultPosition(0)
        findViewById<WheelView>(R.id.wheeldushu).setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(view: WheelView, offset: Int) {

            }

            // formatItem turns the selected entry back into its string, which replaces the
            // whole-degree part. The label is then rebuilt from both fields, for example "37度5".
            override fun onWheelSelected(view: WheelView, position: Int) {
                temperature_zheng = view.formatItem(position)
                findViewById<TextView>(R.id.textView2).text =
                    "${temperature_zheng}度${temperature_xiao}"
            }

            override fun onWheelScrollStateChanged(view: WheelView, state: Int) {

            }

            override fun onWheelLoopFinished(view: WheelView) {

            }

        })

        findViewById<WheelView>(R.id.wheeldushu2).setData(
            listOf(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9"
            )
        )
        // Unlike the first wheel, no default position is set here, so temperature_xiao stays "0"
        // until a selection event arrives.
        findViewById<WheelView>(R.id.wheeldushu2).setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(view: WheelView, offset: Int) {

            }

            override fun onWheelSelected(view: WheelView, position: Int) {
                temperature_xiao = view.formatItem(position)
                findViewById<TextView>(R.id.textView2).text =
                    "${temperature_zheng}度${temperature_xiao}"
            }

            override fun onWheelScrollStateChanged(view: WheelView, state: Int) {

            }

            override fun onWheelLoopFinished(view: WheelView) {

            }

        })


    }

    fun setPassengerBoardinghealthCallBack(callback: GetPassengerBoardinghealthCallBack) {
        mGetPassengerBoardingVerificationCallBack = callback
    }

    /**
     * Loads the file with Glide into the same image view that triggers the camera and rounds its
     * corners with a 5-pixel radius. It then enables the send button, so a temperature can be
     * submitted once a photo is shown.
     */
    fun setImg(file: File) {
        Glide.with(this.context).load(file)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .into(findViewById<ImageView>(R.id.green_img_add_imv_healthy))
        findViewById<Button>(R.id.btn_lf_get_phone_code).isEnabled = true
    }

}
