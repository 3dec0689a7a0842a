/*
 * Supplies the nested list inside each running-water row with a fixed five rows inflated from
 * item_running_water_detail. bind receives the position but sets nothing, so every row shows the
 * layout's own content.
 */
package com.obnevio.general_framework.ui.fragment.flowingwater.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.driver.R

class RunningWaterDetailAdapter(var context: Context) : RecyclerView.Adapter<RunningWaterDetailAdapter.ViewHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_running_water_detail,parent,false)
        return ViewHolder(inflate,context)
    }

    override fun getItemCount(): Int {
        return 5
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The holder keeps the Context handed over by the adapter for use in bind.
     */
    class ViewHolder(itemView: View,val context: Context) : RecyclerView.ViewHolder(itemView) {
        fun bind(position:Int){

        }
    }

}
