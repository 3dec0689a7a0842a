/*
 * Shows each ProfitDetails entry as one clickable title row. Tapping a row asks the MainViewModel
 * for that entry's profit detail, passing the entry type and the stored transportation end date.
 * Both the view model and the date are set through the two setters. They are read only when a row
 * is tapped, so they may be set before or after binding.
 */
package com.obnevio.general_framework.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ProfitDetails
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseAdapter

class TodaylistTyoeAdapter(context : Context) : BaseAdapter<ProfitDetails>(context) {

    private var mainViewModel: MainViewModel? = null
    private var transportationEndDate : String = ""
    override fun toCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_day_type,parent,false)
        return ViewHolder(view)
    }

    override fun toBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as ViewHolder).today_text.text = item.title

        (holder as ViewHolder).today_text.setOnClickListener {
            // Read at tap time: if no view model is set, the tap does nothing, and the date is
            // empty until setTransportationEndDate runs.
            mainViewModel?.getprofitDetail(item.type,transportationEndDate.toString())
        }

    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val today_text = itemView.findViewById<TextView>(R.id.item_list_day_tv)

    }

    fun setMainViewmodel(mainViewModel: MainViewModel){
        this.mainViewModel = mainViewModel

    }

    fun setTransportationEndDate(mtransportationEndDate : String){
        this.transportationEndDate = mtransportationEndDate
    }

}
