/*
 * Displays a read-only view of one order assessment passed in through the arguments: its tags in a
 * two-column grid, its star rating in a non-clickable RatingBar, a fixed phrase chosen by the star
 * count, and its free-text comment. newInstance stores the OrderAssess under the "mOrderAssess"
 * key and initView reads it back from that same key, so the two must keep the key in step. When no
 * assessment arrives, the views keep their layout defaults and only the title and the back button
 * are set up.
 */
package com.obnevio.general_framework.ui.fragment.order

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.OrderAssess
import com.obnevio.general_framework.ui.fragment.order.adapter.SeeAssessTagAdapter
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.general_framework.widget.SpaceItemDecoration
import com.obnevio.lib_base.base.BaseFragment
import com.obnevio.lib_base.widget.RatingBar
import java.util.concurrent.TimeUnit

class SeeEvaluateFragment :BaseFragment<UserViewModel, ViewDataBinding>(){


    private val mSeeAssessTagAdapter by lazy { SeeAssessTagAdapter() }
    /**
     * Backing list for the tag grid; it is cleared before each refill so tags are not appended
     * twice.
     */
    var assessTagList = arrayListOf<String>()
    var orderAssess : OrderAssess ? = null



    companion object {
        fun newInstance(mOrderAssess : OrderAssess?):SeeEvaluateFragment {
            val args = Bundle().apply {
                putSerializable("mOrderAssess", mOrderAssess)
            }
            return SeeEvaluateFragment().apply {
                arguments = args
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)             //状态栏和导航栏颜色，不写默认为黑色
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)    //状态栏字体是深色，不写默认为亮色
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_see_evaluate
    }

    override fun initView(savedInstanceState: Bundle?) {

        requireView().findViewById<TextView>(R.id.tv_common_title).text ="查看评价"

        arguments?.let {
            // Cast back to OrderAssess; a missing key gives null, and null skips all of the
            // filling below.
            orderAssess = it.getSerializable("mOrderAssess") as OrderAssess?
        }



        requireView().findViewById<RecyclerView>(R.id.rv_sef_score).layoutManager= GridLayoutManager(_mActivity,2)
        // The 10dp spacing is converted to pixels for the current screen density before it is
        // handed to the decoration.
        requireView().findViewById<RecyclerView>(R.id.rv_sef_score).addItemDecoration(SpaceItemDecoration(Tools.dp2px(_mActivity,10f),0))
        requireView().findViewById<RecyclerView>(R.id.rv_sef_score).adapter = mSeeAssessTagAdapter

        orderAssess?.let {
            assessTagList.clear()
            // A null or empty tag list hides the grid instead of showing an empty one.
            if( !orderAssess?.tagContent.isNullOrEmpty()){
                assessTagList.addAll(orderAssess?.tagContent!!)
                mSeeAssessTagAdapter.setNewData(assessTagList)
                requireView().findViewById<RecyclerView>(R.id.rv_sef_score)?.visibility = View.VISIBLE
            }else{
                requireView().findViewById<RecyclerView>(R.id.rv_sef_score)?.visibility = View.GONE
            }
            requireView().findViewById<RatingBar>(R.id.rb_sef_score).run {
                // star must be non-null whenever an assessment is present, because the non-null
                // assertion throws otherwise.
                setCount(orderAssess?.star!!)
                setClickRating(false)
            }
            requireView().findViewById<TextView>(R.id.tv_sef_score).run {
                // A star of 5 shows the praise text and 1 to 4 show the problem text; any other
                // value, such as 0, leaves the text as set in the layout.
                when (orderAssess?.star) {
                    5 -> {
                        text = "非常满意，无可挑剔"
                    }
                    1, 2, 3, 4 -> {
                        text = "指出乘客问题所在"
                    }
                }
            }

            requireView().findViewById<TextView>(R.id.tv_sef_input)?.run {
                text = orderAssess?.assessContent ?:""
                // A null assessContent is treated as empty, so both null and "" hide the comment
                // view.
                visibility = if (orderAssess?.assessContent ?:"" != "") View.VISIBLE else View.GONE
            }
        }
    }

    override fun initData() {

        // Clicks that come within one second of the first are dropped, so pop() runs only once per
        // burst.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            pop()
        }
    }
}
