/*
 * Lists cities under letter headers in a RecyclerView and shows a letter tag only on the first row
 * of each run of equal first letters. Section numbers are character codes taken from letters, and
 * getPositionForSection maps each one back to the first matching row. Name taps are throttled and
 * forwarded to the listener set through setOnItemClickListener.
 */
package com.obnevio.general_framework.ui.fragment.authentication.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CityBean
import java.util.concurrent.TimeUnit

class CitySortAdapter(
    private val mContext: Context,
    private var mData: List<CityBean>

) :
    RecyclerView.Adapter<CitySortAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater
    /**
     * Null until setOnItemClickListener runs, so taps before then are ignored.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    init {
        mInflater = LayoutInflater.from(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView = mInflater.inflate(R.layout.group_member_item,parent,false)
        val holder = ViewHolder(convertView)
        holder.tvTag = convertView.findViewById(R.id.catalog) as TextView
        holder.tvName = convertView.findViewById(R.id.title) as TextView
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = getSectionForPosition(position)
        //判断显示
        if (position == getPositionForSection(section)) {
            holder.tvTag?.visibility = View.VISIBLE
            holder.tvTag?.text = mData!![position].letters
        } else {
            holder.tvTag?.visibility = View.GONE
        }
        holder.tvName?.text = mData!![position].cityName
        holder.tvName?.run {
            //防抖
            clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener?.onItemClick(mData!![position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(cityInfo: CityBean)
    }

    fun updateList(list: List<CityBean>) {
        this.mData = list
        // Makes every visible row bind again from the new list.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       internal var tvTag: TextView? = null
        internal var tvName: TextView? = null
    }


    fun getItem(position: Int): Any? {
        return mData!![position]
    }

    /**
     * 根据列表的当前位置获取分类的首字母的ASCII值
     */
    fun getSectionForPosition(position: Int): Int {
        // Throws if letters is empty, since its first character is read directly.
        return mData!![position].letters[0].toInt()
    }

    /**
     * 根据分类的首字母的ASCII值获取第一次出现该首字母的位置
     */
    fun getPositionForSection(section: Int?): Int {
        // Returns the first matching index, or -1 for a null section or when no row matches.
        val count = itemCount
        for (i in 0 until count) {
            val sortStr = mData!![i].letters
            val firstChar = sortStr.uppercase()[0]
            if (section != null && firstChar.toInt() == section) {
                return i
            }
        }
        return -1
    }

}
