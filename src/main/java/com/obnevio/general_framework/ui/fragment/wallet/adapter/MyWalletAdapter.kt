/*
 * Binds one day group of the wallet list: an optional date header and a nested list of that
 * group's bills, shown through MyWallet2Adapter. A header is drawn for the first row and wherever
 * a row's date string differs from the one above it, which hides repeats for consecutive rows with
 * equal dates. Each bind builds a fresh inner adapter and list, so the two public fields hold
 * those of the row bound last.
 */
package com.obnevio.general_framework.ui.fragment.wallet.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.Bill
import com.obnevio.general_framework.bean.WalletDetailInfoVo
import com.obnevio.general_framework.util.DateUtils

class MyWalletAdapter :
    BaseQuickAdapter<WalletDetailInfoVo, BaseViewHolder>(R.layout.item_my_wallet) {
    /**
     * Replaced on every convert call rather than kept per row.
     */
    var myWallet2Adapter: MyWallet2Adapter? = null
    var incomeDetailVos = ArrayList<Bill>()
    override fun convert(helper: BaseViewHolder, item: WalletDetailInfoVo?) {
        if (helper.layoutPosition > 0) {
            // Compares the whole date strings of this row and the previous one in mData; equal
            // strings hide the header with setGone(false).
            if (mData[helper.layoutPosition].date == mData[helper.layoutPosition - 1].date) {
                helper.setGone(R.id.tv_mwa_date, false)
            } else {
                helper.setGone(R.id.tv_mwa_date, true)
                // Dates longer than 16 characters are reformatted to yyyy年MM月dd日. Anything else
                // clears the text so a recycled view does not keep an old date.
                if (item?.date != null && item.date != "" && item.date!!.length > 16) {
                    helper.setText(
                        R.id.tv_mwa_date,
                        DateUtils.getDepartureTime(
                            item.date!!, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"
                        )
                    )
                } else {
                    helper.setText(R.id.tv_mwa_date, "")
                }
            }
        } else {
            // The first row always shows its header, because there is no earlier row to compare
            // with.
            helper.setGone(R.id.tv_mwa_date, true)
            if (item?.date != null && item.date != "" && item.date!!.length > 16) {
                helper.setText(
                    R.id.tv_mwa_date,
                    DateUtils.getDepartureTime(
                        item.date!!, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"
                    )
                )
            } else {
                helper.setText(R.id.tv_mwa_date, "")
            }
        }
        myWallet2Adapter = MyWallet2Adapter()
        incomeDetailVos = ArrayList()
        if (item?.billList ?: null != null && item?.billList?.isNotEmpty() == true) {
            incomeDetailVos.addAll(item!!.billList!!)
            val mRvMwaMoney: RecyclerView = helper.getView(R.id.rv_mwa_money)
            // A new LinearLayoutManager is set on each bind, giving the nested list a vertical
            // layout.
            mRvMwaMoney.layoutManager = LinearLayoutManager(mRvMwaMoney.context)
            mRvMwaMoney.adapter = myWallet2Adapter
            myWallet2Adapter?.setNewData(incomeDetailVos)
        } else {
            // With a null or empty billList an empty adapter is still attached, so a recycled
            // RecyclerView drops the bills of the row it showed before.
            helper.getView<RecyclerView>(R.id.rv_mwa_money).adapter = myWallet2Adapter
        }
    }

}
