/*
 * Binds each brand series to a row by showing its seriesName, or empty text for a null item, and
 * registers the name view as a child click target so the host receives its taps.
 */
package com.obnevio.general_framework.ui.fragment.authentication.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarBrandsDetailBean

class ChoseBrandDetailAdapter :BaseQuickAdapter<CarBrandsDetailBean, BaseViewHolder>(R.layout.item_chose_brand_detail){
    override fun convert(helper: BaseViewHolder, item: CarBrandsDetailBean?) {
        helper.setText(R.id.tv_cbda_name, item?.seriesName ?: "")?.addOnClickListener(R.id.tv_cbda_name)
    }
}
