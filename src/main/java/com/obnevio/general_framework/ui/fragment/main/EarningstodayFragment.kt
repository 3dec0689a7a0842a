/*
 * Shows the driver's earnings for one day: initView builds three lists, puts today's month and day
 * in the header and sends two view-model requests with an empty date. initData then wires the back
 * and date buttons and observes the results: the summary fills the total label and two adapters,
 * and the detail result refills the shared mDriverActivityList. Picking a date in the dialog from
 * initLunarPicker sends both requests again with that date, so the same observers redraw the
 * screen. initView must run before initData, because the observers use adapters that initView
 * assigns.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.ActivitiesBean
import com.obnevio.general_framework.ui.adapter.TodaylistAdapter
import com.obnevio.general_framework.ui.adapter.TodaylistMxAdapter
import com.obnevio.general_framework.ui.adapter.TodaylistTyoeAdapter
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 今日收益
 */
class EarningstodayFragment : BaseFragment<MainViewModel, ViewDataBinding>() {

    /**
     * Lateinit, so it is only safe to use after initView has run; the summary observer fills it
     * with profitDetails.
     */
    private lateinit var listadapter : TodaylistAdapter
    private lateinit var listmxadapter : TodaylistMxAdapter
    private lateinit var listtypeapapter : TodaylistTyoeAdapter
    /**
     * Built in initLunarPicker; until then it is null and the safe calls that show or dismiss it
     * do nothing.
     */
    var pvCustomLunar : TimePickerView? = null
    companion object{
        fun newInstance(orderId: String, phoneNumber: String):EarningstodayFragment{
            return EarningstodayFragment().apply {
                // Only an empty Bundle is attached as arguments.
                arguments= Bundle()
            }
        }
    }
    private var orderId = ""
    private var phoneNumber = ""

    override fun getLayoutResId() = R.layout.fragment_earningstoday

    override fun initView(savedInstanceState: Bundle?) {
        arguments
        listadapter = TodaylistAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_tnf_score_22).adapter = listadapter
        requireView().findViewById<RecyclerView>(R.id.rv_tnf_score_22).layoutManager = LinearLayoutManager(requireContext())

        // The horizontal list of types, which also gets the view model and the current date from
        // this fragment.
        listtypeapapter = TodaylistTyoeAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_tnf_heng_score).adapter = listtypeapapter
        requireView().findViewById<RecyclerView>(R.id.rv_tnf_heng_score).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL,false)
        listtypeapapter.setMainViewmodel(mViewModel)
        // Starts with the same empty date as the first two requests, and is updated whenever the
        // picker returns a date.
        listtypeapapter.setTransportationEndDate("")
        // Gets mDriverActivityList itself; the detail observer changes that list in place and then
        // notifies this adapter.
        listmxadapter = TodaylistMxAdapter(mDriverActivityList,this)
        requireView().findViewById<RecyclerView>(R.id.rv_tnf_score).adapter = listmxadapter
        requireView().findViewById<RecyclerView>(R.id.rv_tnf_score).layoutManager =  LinearLayoutManager(requireContext())
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "今日收益"


        // The empty date is used for the first load; after a pick, both requests get a yyyy-MM-dd
        // string instead.
        mViewModel.getprofitDetailALL("1","")
        mViewModel.getprofitDetail("1","")


        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so March reads as 2 and shows as 3月.
        val month = calendar[Calendar.MONTH]+1
        val day = calendar[Calendar.DAY_OF_MONTH]
        requireView().findViewById<TextView>(R.id.tv_common_right_time).text = "${month}月${day}日"

        initLunarPicker()

    }


    /**
     * A property initializer, so it is already set when the constructor finishes, before initView
     * passes it to listmxadapter.
     */
    var mDriverActivityList = ArrayList<ActivitiesBean>()
    private var transportationEndDate = ""
    override fun initData() {
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap pops only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            pop()
        }

        requireView().findViewById<TextView>(R.id.tv_common_right_time).clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            pvCustomLunar?.show()
        }

        mViewModel.run {
            this.mprofitDetailALLSuccess.observe(this@EarningstodayFragment) {
                if (it != null) {
                    // totalFee is shown with a 元 suffix, and a null result leaves the old total in
                    // place.
                    requireView().findViewById<TextView>(R.id.tv_ear_today_fee).text = "${it.totalFee}元"
                    listadapter.setData(it.profitDetails)
                    // The vertical list and the horizontal type strip show the same profitDetails.
                    listtypeapapter.setData(it.profitDetails)
                }
            }

            this.mprofitDetailALLError.observe(this@EarningstodayFragment) {

            }

            this.mprofitDetailSuccess.observe(this@EarningstodayFragment) {
                if (it != null) {
                    // Clearing and refilling, rather than assigning a new list, keeps the object
                    // the adapter already holds.
                    mDriverActivityList.clear()
                    mDriverActivityList.addAll(it.activities)
                    listmxadapter.notifyDataSetChanged()
                    // A non-empty list shows the RecyclerView; an empty one hides it and shows
                    // none_img_ly instead.
                    if (it.activities.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.rv_tnf_score).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.none_img_ly).visibility = View.GONE
                    }else{
                        requireView().findViewById<RecyclerView>(R.id.rv_tnf_score).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.none_img_ly).visibility = View.VISIBLE
                    }
                }else{
                    // A null result is handled like an empty one, so the placeholder is shown.
                    requireView().findViewById<RecyclerView>(R.id.rv_tnf_score).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.none_img_ly).visibility = View.VISIBLE
                }

            }

            this.mprofitDetailError.observe(this@EarningstodayFragment) {

            }

        }
    }

    /**
     * 格式化时间戳（天）
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Formats the date as a four-digit year, then two-digit month and day, joined by dashes.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initLunarPicker() {
        //选中的时间
        val selectedDate = Calendar.getInstance()
        //开始时间
        val startDate = Calendar.getInstance()
        // Calendar months count from zero here too, so these bounds fall in the month after the
        // number written.
        startDate.set(2021, 1, 23)
        //结束时间
        val endDate = Calendar.getInstance()
        endDate.set(2030, 2, 28)
        //时间选择器
        pvCustomLunar = TimePickerBuilder(_mActivity, OnTimeSelectListener { date, v ->
            transportationEndDate = getTime(date)
            listtypeapapter.setTransportationEndDate(transportationEndDate)
            // After a pick, the header shows the full formatted date instead of the month-and-day
            // text set in initView.
            requireView().findViewById<TextView>(R.id.tv_common_right_time)?.text = transportationEndDate
            // Both requests are sent again for the chosen day; their observers update the total,
            // the lists and the placeholder.
            mViewModel.getprofitDetailALL("1",transportationEndDate)
            mViewModel.getprofitDetail("1",transportationEndDate)
        })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_chose_date_dialog, CustomListener { v ->
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                val ivCancel = v.findViewById<TextView>(R.id.tv_cancel)
                tvSubmit.setOnClickListener {
                    // returnData passes the current wheel value to the OnTimeSelectListener above
                    // before the dialog closes.
                    pvCustomLunar?.returnData()
                    pvCustomLunar?.dismiss()
                }
                ivCancel.setOnClickListener {
                    // Cancel only closes the dialog, so the date, the header and the lists stay as
                    // they were.
                    pvCustomLunar?.dismiss()
                }
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false)
            .setDividerColor(resources.getColor(R.color.transparent))
            .setBgColor(resources.getColor(R.color.transparent))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.5f)
            .isAlphaGradient(true)
            .setTextColorCenter(resources.getColor(R.color.color_333333))
            .setTextColorOut(resources.getColor(R.color.color_50333333))
            .build()
    }
}
