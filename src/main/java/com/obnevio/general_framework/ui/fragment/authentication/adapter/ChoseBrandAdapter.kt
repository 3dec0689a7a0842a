/*
 * Lists car brands under letter headers in a RecyclerView, and each row shows a rounded logo that
 * Glide fetches from a URL built from the brand id. A header shows only on the first row whose
 * first letter matches, so rows that share a letter must sit next to each other. Row taps are
 * throttled and passed to the listener set through setOnItemClickListener.
 */
package com.obnevio.general_framework.ui.fragment.authentication.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarBrandsBean
import java.util.concurrent.TimeUnit

class ChoseBrandAdapter(
    private val mContext: Context,
    private var mData: List<CarBrandsBean>

) :
    RecyclerView.Adapter<ChoseBrandAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater
    /**
     * Null until setOnItemClickListener is called, so taps before then do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    init {
        mInflater = LayoutInflater.from(mContext)
    }

    /**
     * Each child view is looked up once per holder, so binding only has to set values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView = mInflater.inflate(R.layout.item_chose_brand,parent,false)
        val holder = ViewHolder(convertView)
        holder.tvTag = convertView.findViewById(R.id.catalog) as TextView
        holder.tvName = convertView.findViewById(R.id.title) as TextView
        holder.cl_cba_brand = convertView.findViewById(R.id.cl_cba_brand) as ConstraintLayout
        holder.v_cba_logo = convertView.findViewById(R.id.v_cba_logo) as ImageView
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
        holder.tvName?.text = mData!![position].brandName
        holder.v_cba_logo?.apply {
            Glide.with(mContext)
                .load("http://images.example/vehicle_brand/Logo/"+mData!![position].id+".png")
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                .into(this)
        }
        holder.cl_cba_brand?.run {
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
        fun onItemClick(cityInfo: CarBrandsBean)
    }

    fun updateList(list: List<CarBrandsBean>) {
        this.mData = list
        // Every visible row binds again against the new list.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       internal var tvTag: TextView? = null
        internal var tvName: TextView? = null
        internal var cl_cba_brand: ConstraintLayout? = null
        internal var v_cba_logo: ImageView? = null
    }


    fun getItem(position: Int): Any? {
        return mData!![position]
    }

    /**
     * 根据列表的当前位置获取分类的首字母的ASCII值
     */
    fun getSectionForPosition(position: Int): Int {
        // letters must not be empty, or reading its first character throws.
        return mData!![position].letters[0].toInt()
    }

    /**
     * 根据分类的首字母的ASCII值获取第一次出现该首字母的位置
     */
    fun getPositionForSection(section: Int?): Int {
        // A linear scan that returns the first index whose uppercased first letter has this code,
        // or -1 when section is null or no row matches.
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
