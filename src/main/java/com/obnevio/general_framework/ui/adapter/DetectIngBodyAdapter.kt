/*
 * Shows a list of vehicle-check sub-items whose progress is kept in a local state array, not in
 * the DetectionDtoList data. The constructor sizes mTmpStateIntArray from the list and marks the
 * first item as in progress. Each checkItemOneByOne call marks the previous index done and the
 * current index in progress, then posts payload updates so only updateStates reruns for those two
 * rows. updateStates picks the colour, bold text, flag label and result icon from the state. For
 * finished items that failed, it shows the message only after showDetail has been called.
 */
package com.obnevio.general_framework.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DetectionDtoList
import com.obnevio.lib_base.util.CommentUtils

class DetectIngBodyAdapter(var mContext: Context?, statusList: List<DetectionDtoList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TODO = 0                               //车检子项状态值：等待中

    private val DOING = 1                              //车检子项状态值：检查中

    private val DONE = 2                               //车检子项状态值：检查完毕

    private var mTmpStateIntArray: IntArray? = null

    /**
     * Next position that checkItemOneByOne will mark DOING; it starts at 0 and only ever
     * increases.
     */
    private var mTmpStateIndex = 0

    /**
     * Set only by showDetail; updateStates reads it to decide whether failed items show their
     * message.
     */
    private var mIsShowDetail = false
    private var mInflater: LayoutInflater? = null
    private var mStatusList: List<DetectionDtoList>? = null

    // 一些零碎实用控制参数
    private val DP_2: Int
    private val DP_3: Int
    private val DP_6: Int
    private val DP_10: Int
    private val TEXT_SIZE_14: Int
    // -------------------------------------------------------------------------
    /**
     * DetectIngBodyAdapter constructor
     *
     * @param mContext   context
     * @param statusList statusList
     */
    init {
        mInflater = LayoutInflater.from(mContext)
        mStatusList = statusList
        // itemCount reads mStatusList, so the list must be assigned first. With an empty list the
        // array is empty and no item starts in progress.
        mTmpStateIntArray = IntArray(itemCount)
        if (mTmpStateIntArray!!.isNotEmpty()) {
            mTmpStateIntArray!![0] = DOING
        }
        DP_2 = CommentUtils.dip2px(mContext, 2f)
        DP_3 = CommentUtils.dip2px(mContext, 3f)
        DP_6 = CommentUtils.dip2px(mContext, 6f)
        DP_10 = CommentUtils.dip2px(mContext, 10f)
        TEXT_SIZE_14 = 16
    }

    // -------------------------------------------------------------------------
    /**
     * setData
     *
     * @param statusList statusList
     */
    fun setData(statusList: List<DetectionDtoList>) {
        // Replaces only the list: it does not notify the view or resize mTmpStateIntArray, so
        // positions past the original size get no state styling.
        mStatusList = statusList
    }

    /**
     * 显示检查详情
     */
    fun showDetail() {
        // Does not notify the view, so the details appear only when rows are next bound.
        this.mIsShowDetail = true
    }
    // -------------------------------------------------------------------------
    /**
     * onCreateViewHolder
     *
     * @param parent   parent
     * @param viewType viewType
     * @return RecyclerView.ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(
            R.layout.activity_state_detect_ing_status_item, parent, false
        )
        return StatusItemViewHolder(view)
    }
    // -------------------------------------------------------------------------
    /**
     * onBindViewHolder
     *
     * @param holder   holder
     * @param position position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A full bind sets the name and then applies the state styling.
        val subItem = mStatusList!![position]
        (holder as StatusItemViewHolder).mStatusItemNameView.text = subItem.name
        updateStates(holder, position)
    }

    // --------------------------------------------------------------------------
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Empty payloads mean a full rebind; the "update pre" or "update next" payloads from
        // checkItemOneByOne refresh only the state and keep the name.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            updateStates(holder, position)
        }
    }
    // -------------------------------------------------------------------------
    /**
     * checkItemOneByOne
     *
     * @return int
     */
    fun checkItemOneByOne(): Int {
        // Example with 3 items: the first call has index 0, so the DONE branch is skipped, item 0
        // becomes DOING, and it returns 1. The next call marks 0 DONE and 1 DOING and returns 2. A
        // call with index 3 only marks 2 DONE. After that, calls change nothing but still return a
        // higher count.
        val index: Int = mTmpStateIndex
        if (index > 0 && index <= mTmpStateIntArray!!.size) {
            mTmpStateIntArray!![index - 1] = DONE
            notifyItemChanged(index - 1, "update pre")
        }
        if (index >= 0 && index < mTmpStateIntArray!!.size) {
            mTmpStateIntArray!![index] = DOING
            notifyItemChanged(index, "update next")
        }
        return ++mTmpStateIndex
    }

    // -------------------------------------------------------------------------
    /**
     * updateStates
     *
     * @param holder   holder
     * @param position position
     */
    private fun updateStates(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StatusItemViewHolder).mStatusItemFlagView.visibility = View.VISIBLE // 显示子项标志（如等待中、检查中等）
        (holder as StatusItemViewHolder).mStatusItemIConView.visibility = View.GONE // 不显示子项图标（如检查成功或失败结果）
        (holder as StatusItemViewHolder).mStatusItemDetailLayout.visibility = View.GONE // 不显示详情layout
        // The resets above run before this check because holders are recycled; the early return
        // skips colour, bold and flag text for positions outside the array.
        if (mTmpStateIntArray == null || position < 0 || position >= mTmpStateIntArray!!.size) return
        if (TODO == mTmpStateIntArray!![position]) { // 等待中
            holder.mStatusItemNameView.setTextColor(
                mContext!!.getResources().getColor(R.color.color_7D7D80)
            )
            holder.mStatusItemNameView.getPaint().setFakeBoldText(false)
            holder.mStatusItemFlagView.setText(R.string.state_detect_todo)
        } else if (DOING == mTmpStateIntArray!![position]) { // 检查中
            holder.mStatusItemNameView.setTextColor(
                mContext!!.getResources().getColor(R.color.color_323233)
            )
            holder.mStatusItemNameView.getPaint().setFakeBoldText(true) // 纹理加粗
            holder.mStatusItemFlagView.setText(R.string.state_detect_ongoing)
        } else if (DONE == mTmpStateIntArray!![position]) { // 检查完毕
            holder.mStatusItemNameView.setTextColor(
                mContext!!.getResources().getColor(R.color.color_323233)
            )
            holder.mStatusItemNameView.getPaint().setFakeBoldText(true) // 纹理加粗
            holder.mStatusItemFlagView.setText(R.string.state_detect_ok)
            holder.mStatusItemFlagView.setVisibility(View.GONE) // 不显示完成标签
            holder.mStatusItemIConView.setVisibility(View.VISIBLE) // 显示子项图标（如检查成功或失败结果）
            // An mstatus of 1 shows the normal icon; any other value shows the exception icon.
            if (mStatusList!![position].mstatus == 1) { // 绿灯
                holder.mStatusItemIConView.setImageResource(R.drawable.detect_normal)
            } else { // 失败
                holder.mStatusItemIConView.setImageResource(R.drawable.detect_exception)
                // Without showDetail the detail layout stays hidden even for failed items.
                if (mIsShowDetail) {
                    val detailItem = if (mStatusList != null) mStatusList!![position] else null
                    // An empty message returns here, leaving the detail layout hidden from the
                    // reset at the top.
                    if (detailItem?.message.equals("")) return
                    (holder as StatusItemViewHolder).mStatusItemDetailLayout.visibility = View.VISIBLE
                    (holder as StatusItemViewHolder).message_item_tv.text = detailItem?.message
                } else {
                    (holder as StatusItemViewHolder).mStatusItemDetailLayout.visibility = View.GONE
                }
            }
        }
    }
    // -------------------------------------------------------------------------
    /**
     * getItemCount
     *
     * @return int
     */
    override fun getItemCount(): Int {
        // mStatusList is set in init, so this is non-null unless setData is never called with
        // null; that cannot happen because its parameter is non-null.
        return mStatusList!!.size
    }

    // -------------------------------------------------------------------------
    class StatusItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mStatusItemNameView: TextView
        var mStatusItemFlagView: TextView
        var mStatusItemIConView: ImageView
        var mStatusItemDetailLayout: LinearLayout
        var message_item_tv: TextView

        /**
         * Each id must exist in activity_state_detect_ing_status_item with the cast type, or the
         * lookup and cast fail when the holder is created.
         */
        init {
            mStatusItemNameView =
                view.findViewById<View>(R.id.status_item_name) as TextView
            mStatusItemFlagView =
                view.findViewById<View>(R.id.status_item_flag) as TextView
            mStatusItemIConView =
                view.findViewById<View>(R.id.status_item_icon) as ImageView
            mStatusItemDetailLayout =
                view.findViewById<View>(R.id.status_item_detail) as LinearLayout
            message_item_tv = view.findViewById<View>(R.id.message_item_tv) as TextView
        }
    }
}
