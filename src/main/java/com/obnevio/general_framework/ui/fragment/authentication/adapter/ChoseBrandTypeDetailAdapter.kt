/*
 * Binds each car model to the same row layout the series list uses, showing modelName or empty
 * text for a null item, and registers the name view as a child click target for taps.
 */
package com.obnevio.general_framework.ui.fragment.authentication.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarBrandsTypeDetailBean

class ChoseBrandTypeDetailAdapter :BaseQuickAdapter<CarBrandsTypeDetailBean, BaseViewHolder>(R.layout.item_chose_brand_detail){
    override fun convert(helper: BaseViewHolder, item: CarBrandsTypeDetailBean?) {
        helper.setText(R.id.tv_cbda_name, item?.modelName ?: "")?.addOnClickListener(R.id.tv_cbda_name)
    }
}
