/*
 * Binds CancelTag cancel reasons to item_driver_cancelled rows. tv_dca_reason gets the tag text
 * and a 16dp left icon chosen by isChose, and it is registered for child clicks so the screen can
 * react when a reason is tapped.
 */
package com.obnevio.general_framework.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CancelTag
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLeftDrawable

/**
 * Class note:司机取消行程
 */
class DriverCancelledAdapter : BaseQuickAdapter<CancelTag, BaseViewHolder>(R.layout.item_driver_cancelled) {
    override fun convert(helper: BaseViewHolder, item: CancelTag?) {
        val tv_dca_reason = helper.getView<TextView>(R.id.tv_dca_reason)
        // The !! means a null item or a null isChose throws here; chosen reasons get the chosen
        // icon and all others get the plain one.
        if (item?.isChose!!){
            setLeftDrawable(R.drawable.cancel_reason_chose_icon,Tools.dp2px(mContext,16F), Tools.dp2px(mContext,16F),tv_dca_reason,mContext)
        }else{
            setLeftDrawable(R.drawable.cancel_reason_icon,Tools.dp2px(mContext,16F), Tools.dp2px(mContext,16F),tv_dca_reason,mContext)
        }

        // A null tag shows as empty text instead of failing.
        helper.setText(R.id.tv_dca_reason, item?.tag?:"")
                .addOnClickListener(R.id.tv_dca_reason)
    }

}
