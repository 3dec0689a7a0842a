/*
 * Fills an outer list with a fixed ten rows from item_running_water, each holding a nested
 * vertical list run by RunningWaterDetailAdapter. onCreateViewHolder inflates the row and hands
 * the Context down to the holder. onBindViewHolder passes only the position, which bind ignores,
 * so every row is set up the same way.
 */
package com.obnevio.general_framework.ui.fragment.flowingwater.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.driver.R

class RunningWaterAdapter(context: Context?) : RecyclerView.Adapter<RunningWaterAdapter.ViewHolder?>() {
    /**
     * The !! makes the constructor throw a NullPointerException when given null, so inflation can
     * count on a Context.
     */
    var context: Context = context!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_running_water,parent,false)
        return ViewHolder(inflate,context)
    }

    override fun getItemCount(): Int {
        return 10
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    class ViewHolder(itemView: View,val context: Context) : RecyclerView.ViewHolder(itemView) {
        var runningWaterDetailAdapter : RunningWaterDetailAdapter? = null
        fun bind(position:Int){
            itemView.rv_rwa_water_detail.setHasFixedSize(true)
            itemView.rv_rwa_water_detail.setHasFixedSize(true)
            // Nested scrolling is off so the inner list does not take scroll gestures away from
            // the outer list.
            itemView.rv_rwa_water_detail.isNestedScrollingEnabled = false
            itemView.rv_rwa_water_detail.itemAnimator = DefaultItemAnimator()
            itemView.rv_rwa_water_detail.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            // Each bind builds a new detail adapter and layout manager, replacing whatever a
            // recycled row held before.
            runningWaterDetailAdapter = RunningWaterDetailAdapter(context)
            itemView.rv_rwa_water_detail.adapter = runningWaterDetailAdapter
        }
    }

}

// The list inside a row of item_running_water, looked up where kotlinx.android.synthetic used to bind it.
private val View.rv_rwa_water_detail: RecyclerView get() = findViewById(R.id.rv_rwa_water_detail)
