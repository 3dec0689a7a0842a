/*
 * Shows `ProfitDetails` rows, each with a title and an amount, through the base adapter's
 * `toCreateViewHolder` and `toBindViewHolder` hooks. Creation inflates `item_my_today_sy` into the
 * nested ViewHolder, which looks up its two text views once. Binding reads the row from
 * `getData()` by position and casts the holder back to that ViewHolder.
 */
package com.obnevio.general_framework.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ProfitDetails
import com.obnevio.lib_base.base.BaseAdapter

class TodaylistAdapter(context: Context) :

    BaseAdapter<ProfitDetails>(context) {
    override fun toCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view is inflated with `attachToRoot` false, so the RecyclerView adds it itself.
        val view: View = layoutInflater.inflate(
            R.layout.item_my_today_sy, parent,
            false
        )
        return ViewHolder(
            view
        )
    }

    override fun toBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val profitDetails = getData().get(
            position
        )
        // The cast only succeeds for holders made by `toCreateViewHolder` above.
        val vh: ViewHolder = holder as ViewHolder
        // `setText` on these fields requires `amount` and `title` to be text or string resources.
        vh.today_amout.setText(
            profitDetails.amount
        )
        vh.today_text.setText(
            profitDetails.title
        )
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val today_text: TextView = itemView.findViewById(R.id.my_today_amout_text)
        val today_amout: TextView = itemView.findViewById(R.id.my_today_amout)
    }
}
