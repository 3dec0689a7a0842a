/*
 * Binds the option cells of the expense confirmation, each sized to a quarter of the screen width
 * and filling the row's height. Ticking or clearing a cell's checkbox forwards the row position
 * and the new state to the listener set through `setExpenseConfirmationConditionListener`. The
 * listener is optional, and nothing is sent until one is set. The `OrderOptDto` fields are not
 * written to any view here.
 */
package com.obnevio.general_framework.ui.adapter

import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.OrderOptDto
import com.obnevio.general_framework.interfaces.ItemExpenseConfirmationConditionListener

class ExpenseConfirmationConditionAdapter :
    BaseQuickAdapter<OrderOptDto, BaseViewHolder>(R.layout.item_expense_confirmation_condition) {

    private var mExpenseConfirmationCondition: ItemExpenseConfirmationConditionListener? = null

    // 点击事件
    fun setExpenseConfirmationConditionListener(listener: ItemExpenseConfirmationConditionListener) {
        this.mExpenseConfirmationCondition = listener
    }

    override fun convert(helper: BaseViewHolder, item: OrderOptDto?) {
        val cl_ecca_content = helper.getView<ConstraintLayout>(R.id.cl_ecca_content)
        val params = cl_ecca_content.layoutParams
        // The width is the screen width divided by four and then truncated; for example, 1080 px
        // gives 270 px per cell.
        params.width = (mContext.resources.displayMetrics.widthPixels / 4f).toInt()
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        cl_ecca_content.layoutParams = params
        // The position is read when the box changes rather than at bind time, so the listener gets
        // the row's position at the moment of the click.
        helper.setOnCheckedChangeListener(R.id.cb_eca_selected, object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                mExpenseConfirmationCondition?.setExpenseConfirmationCondition(helper.adapterPosition, isChecked)
            }
        })
    }
}
