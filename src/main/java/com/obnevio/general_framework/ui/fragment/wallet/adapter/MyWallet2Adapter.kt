/*
 * Binds one bill row inside a day group: a time label, a signed amount in yuan colored by its
 * sign, and a tip icon that opens a dialog with the bill's remark. Tapping the icon first asks
 * showRecordTipDialog to build the dialog and attach its close handling, then shows it if it is
 * not already on screen. mRecordTipDialog is a single dialog shared by all rows of this adapter,
 * and it is replaced only when none is showing.
 */
package com.obnevio.general_framework.ui.fragment.wallet.adapter

import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.Bill
import com.obnevio.general_framework.ui.dialog.WalletAdapterDialog
import com.obnevio.general_framework.util.DateUtils
import com.obnevio.general_framework.util.Tools

import kotlin.math.abs

class MyWallet2Adapter :
    BaseQuickAdapter<Bill, BaseViewHolder>(R.layout.item_my_wallet2) {
    //记录tips弹框
    private var mRecordTipDialog: WalletAdapterDialog? = null
    override fun convert(helper: BaseViewHolder, item: Bill?) {
        //时间
        if (item?.optionTime != null && item.optionTime != "" && item.optionTime!!.length > 16) {
            // A full yyyy-MM-dd HH:mm:ss string has 19 characters, so it passes the length test,
            // and the row shows its HH:mm part followed by optionContent.
            helper.setText(
                R.id.tv_mwa_date2,
                DateUtils.getDepartureTime(
                    item.optionTime!!, "yyyy-MM-dd HH:mm:ss", "HH:mm"
                ) + " " + item.optionContent.toString()
            )
        } else {
            // Shorter, empty or null times go to the converter as they are, and the row shows only
            // that result, without optionContent.
            helper.setText(
                R.id.tv_mwa_date2, DateUtils.getDepartureTime(
                    item?.optionTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"
                )
            )
        }

        //金额
        if (item?.amount!! < 0) {
            // The amount is divided by 100 before formatting with pattern 0.00. So -1250 becomes
            // "-" plus the formatted 12.5 plus 元, in color_FFA43C; the minus sign is added by hand
            // because abs removes it.
            helper.setText(
                R.id.tv_mwa_money2,
                "-" + Tools.getDecimalF(abs(item.amount!!) / 100f, "0.00") + "元"
            )
                .setTextColor(R.id.tv_mwa_money2, mContext.resources.getColor(R.color.color_FFA43C))

        } else {
            // Zero and positive amounts take this branch, with no plus sign, in color_73828D.
            helper.setText(

                R.id.tv_mwa_money2, Tools.getDecimalF(item.amount!! / 100f, "0.00") + "元"
            )
                .setTextColor(R.id.tv_mwa_money2, mContext.resources.getColor(R.color.color_73828D))

        }

        //tips查看图标 是否能点击查看tips 图标
        if (item?.remark ?: null != null && item?.remark != "") {
            // The tip icon is visible only when remark is non-null and not empty, so rows without
            // a remark give no way to open the dialog.
            helper.setVisible(R.id.yy_pay_img, true)
        } else {
            helper.setVisible(R.id.yy_pay_img, false)
        }
        // The listener is set again on every bind and reads the bound item's remark, so a recycled
        // holder opens the tip of the row it currently shows.
        helper.setOnClickListener(R.id.yy_pay_img,
            View.OnClickListener { v ->
                Log.e("tag", "dianji_dialog")
                item?.remark?.let { showRecordTipDialog(it) }
                // Showing happens here, after showRecordTipDialog has built or kept the dialog,
                // and is skipped when the dialog is already visible.
                if (mRecordTipDialog
                    != null && !mRecordTipDialog!!.isShowing
                ) {
                    mRecordTipDialog?.show()
                }
            })
    }

    //记录tips弹框显示
    fun showRecordTipDialog(remaker: String) {
        // A dialog is built for the tapped row's remark, unless one is already showing.
        if (mRecordTipDialog?.isShowing != true) {
            mRecordTipDialog = WalletAdapterDialog(
                mContext, remaker
            )
        }

        //记录tips弹框监听
        mRecordTipDialog?.setOnclickListener(object : View.OnClickListener {
            // The close icon and the confirm text both just dismiss the dialog; clicks on any
            // other id do nothing. This listener is attached again on each call, even to a kept
            // dialog.
            override fun onClick(v: View) {
                if (v.id == R.id.iv_rtd_close) {
                    mRecordTipDialog?.dismiss()
                }
                if (v.id == R.id.queding_textView3) {
                    mRecordTipDialog?.dismiss()
                }
            }
        })
    }
}
