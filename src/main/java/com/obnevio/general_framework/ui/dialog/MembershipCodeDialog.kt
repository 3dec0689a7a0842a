/*
 * Builds a centred dialog that cannot be cancelled. Its body sentence carries two tappable links,
 * and each link opens CustomServiceActivity with a different openType. The confirm and cancel
 * views are handed to a caller listener. The sentence is assembled from a literal prefix and two
 * string resources, and the spans sit at fixed character offsets, so the wording and those offsets
 * must change together.
 */
package com.obnevio.general_framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.activity.CustomServiceActivity

class MembershipCodeDialog(context: Context) : Dialog(context, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_membership_code)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With both flags off, the back key and outside touches leave the dialog open, so only the
        // views wired in setOnclickListener can close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        //富文本
        var style = SpannableStringBuilder()
        style.append(
            "你可以阅读${context.getString(R.string.login_text4)}，${context.getString(R.string.login_text5)}。如你同意，请点击“同意”开始接受我们的服务。"
        )

        // Starts the activity from the dialog's constructor context with openType "privacytext"
        // and fareId 0.
        val service: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.setClass(context, CustomServiceActivity::class.java)
                intent.putExtra("openType", "privacytext")
                intent.putExtra("fareId", 0)
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false //去掉下划线
                ds.color = Color.LTGRAY
            }
        }
        // Same as the first link, except that openType is "service". It also draws without
        // underline in light gray.
        val rule: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.setClass(context, CustomServiceActivity::class.java)
                intent.putExtra("openType", "service")
                intent.putExtra("fareId", 0)
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //去掉下划线
                ds.color = Color.LTGRAY
            }
        }
        // The literal prefix is five characters long, so the first span starts at 5. Ending it at
        // 11 and starting the second at 12 assumes login_text4 is six characters, followed by the
        // one-character comma. The second span then covers six characters of login_text5.
        style.setSpan(service, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(rule, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Two separate span objects are needed because calling setSpan again with the same object
        // moves it rather than adding a second copy.
        val colorSpan = ForegroundColorSpan(
            context.resources.getColor(
                R.color.color_FFA43C
            )
        )
        val colorSpan2 = ForegroundColorSpan(
            context.resources.getColor(
                R.color.color_FFA43C
            )
        )
        style.setSpan(colorSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(colorSpan2, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what makes taps reach the ClickableSpan onClick callbacks; without
        // it the links are only styled.
        findViewById<TextView>(R.id.tv_mcd_text)
            .setMovementMethod(LinkMovementMethod.getInstance())
        findViewById<TextView>(R.id.tv_mcd_text).text = style

    }

    /**
     * Both views are null-checked and share one listener, which must tell them apart by id and
     * dismiss the dialog itself.
     */
    fun setOnclickListener(listener: View.OnClickListener) {
        if (findViewById<TextView>(R.id.tv_mcd_know) != null) {
            findViewById<TextView>(R.id.tv_mcd_know).setOnClickListener(listener)
        }

        if (findViewById<TextView>(R.id.tv_mcd_cancel) != null) {
            findViewById<TextView>(R.id.tv_mcd_cancel).setOnClickListener(listener)
        }

    }


}
