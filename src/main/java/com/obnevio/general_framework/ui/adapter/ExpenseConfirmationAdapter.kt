/*
 * Binds the fee rows of an order's expense confirmation, where `item.type` 0 to 3 picks the fee
 * title. Amounts are kept in whole cents in the bean: `inputFee` holds what was entered and
 * `feeCap` the limit. `convert` sets the title and hands the row to `setEditValue`. `setEditValue`
 * fills the field and cap hint and attaches a TextWatcher. In `onTextChanged` the watcher tidies
 * the typed text; in `afterTextChanged` it converts it to cents, clamps it to the cap and writes
 * it back into the bean.
 */
package com.obnevio.general_framework.ui.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ExpenseConfirmationBean
import com.obnevio.general_framework.interfaces.ItemExpenseConfirmationListener
import com.obnevio.general_framework.util.Tools

/**
 *  订单信息费用确认弹窗
 */
class ExpenseConfirmationAdapter : BaseQuickAdapter<ExpenseConfirmationBean, BaseViewHolder>(R.layout.item_expense_confirmation) {

    private var mExpenseConfirmation: ItemExpenseConfirmationListener? = null

    // 点击事件
    fun setExpenseConfirmationListener(listener: ItemExpenseConfirmationListener) {
        this.mExpenseConfirmation = listener
    }

    override fun convert(helper: BaseViewHolder, item: ExpenseConfirmationBean) {
        // The holder is kept out of recycling because every bind adds another TextWatcher that
        // writes into that row's bean, and a reused view would carry it to another row.
        helper.setIsRecyclable(false)
        // A type outside 0 to 3 leaves the title empty and skips `setEditValue`, so the field is
        // not filled for that row.
        var title = ""
        val et_eca_fee = helper.getView<EditText>(R.id.et_eca_fee)
        // 状态 0-高速费 1-过桥费 2-停车费 3-其它费用
        val tv_eca_tip = helper.getView<TextView>(R.id.tv_eca_tip)
        when (item.type) {
            0 -> {
                title = "高速费"
                setEditValue(et_eca_fee, item, helper, tv_eca_tip)
            }
            1 -> {
                title = "过桥费"
                setEditValue(et_eca_fee, item, helper, tv_eca_tip)
            }
            2 -> {
                title = "停车费"
                setEditValue(et_eca_fee, item, helper, tv_eca_tip)
            }
            3 -> {
                title = "其它费用"
                setEditValue(et_eca_fee, item, helper, tv_eca_tip)
            }
        }
        helper.setText(R.id.tv_eca_fee1, title)
    }

    /**
     * Each call adds a new watcher without removing earlier ones, and every watcher holds this
     * row's `item`, so edits always land in the bean it was bound with.
     */
    private fun setEditValue(et_eca_fee: EditText, item: ExpenseConfirmationBean, helper: BaseViewHolder, tv_eca_tip: TextView) {
        var titleHint = ""
        // `inputFee` is in cents, so 1250 shows as "12.50"; zero or less clears the field so the
        // cap hint shows instead.
        if (item.inputFee > 0) {
            et_eca_fee?.setText(Tools.getDecimalF((item.inputFee / 100f), "0.00"))
            et_eca_fee?.setSelection(et_eca_fee.text.toString().trim().length)
        } else {
            et_eca_fee?.setText("")
        }
        when (item.type) {
            // The hint states the cap in yuan; for example, `feeCap` 5000 gives a limit of
            // "50.00".
            0 -> titleHint = "高速费限为${Tools.getDecimalF((item.feeCap / 100f), "0.00")}元"
            1 -> titleHint = "过桥费上限为${Tools.getDecimalF((item.feeCap / 100f), "0.00")}元"
            2 -> titleHint = "停车费上限为${Tools.getDecimalF((item.feeCap / 100f), "0.00")}元"
            3 -> titleHint = "其它费用上限为${Tools.getDecimalF((item.feeCap / 100f), "0.00")}元"
        }
        et_eca_fee?.hint = titleHint

        et_eca_fee?.inputType = InputType.TYPE_CLASS_NUMBER or (InputType.TYPE_NUMBER_FLAG_DECIMAL)
        et_eca_fee?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // `substring(0)` is the whole trimmed text, so only a lone "." is skipped;
                // `onTextChanged` rewrites that to "0.".
                if (s.toString().trim()
                    .substring(0) != "."
                ) { //单独输入"."时不处理
                    // Spaces are stripped first, and an emptied field counts as 0.0, so clearing
                    // it stores `inputFee` 0.
                    val payAmount: Double = if (s.toString().replace(" ", "").trim() == "") {
                        0.0
                    } else {
                        s.toString().replace(" ", "").trim().toDouble()
                    }
                    // Compares in whole cents, e.g. 12.34 becomes 1234 against feeCap. Decimal
                    // arithmetic keeps 0.29 at 29; a third decimal, which onTextChanged cuts from
                    // the field, is dropped.
                    val payCents = (payAmount.toBigDecimal() * 100.toBigDecimal()).toInt()
                    // For example, with `feeCap` 5000, typing 49.9 stores 4990. Typing 60 gives
                    // 6000, which replaces the text with "50.00", and that setText runs this
                    // watcher again, storing 5000.
                    if (payCents <= item.feeCap) {
                        tv_eca_tip?.visibility = View.INVISIBLE
                        item.inputFee = payCents
                        et_eca_fee.setSelection(et_eca_fee.text.toString().trim().length)
                    } else {
                        tv_eca_tip?.visibility = View.VISIBLE
                        et_eca_fee.setText(Tools.getDecimalF((item.feeCap / 100f), "0.00"))
                        et_eca_fee.setSelection(et_eca_fee.text.toString().trim().length)
                        item.inputFee = item.feeCap
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // For example, "1.234" has length 5 with the point at index 1, so 5 - 1 - 1 =
                    // 3 > 2 and the text is cut to "1.23".
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val keyText = s.toString().subSequence(
                            0, s.toString()
                                .indexOf(".") + 3
                        )
                        et_eca_fee.setText(keyText)
                        et_eca_fee.setSelection(keyText.length)
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0) == ".") {
                    val keyText = "0$s"
                    et_eca_fee.setText(keyText)
                    et_eca_fee.setSelection(2)
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                    && s.toString().trim().length > 1
                ) {
                    if (s.toString().substring(1, 2) != ".") {
                        et_eca_fee.setText(s!!.subSequence(0, 1))
                        et_eca_fee.setSelection(1)
                        return
                    }
                }
            }
        })
    }
}
