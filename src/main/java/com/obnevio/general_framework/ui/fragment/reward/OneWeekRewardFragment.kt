/*
 * Shows a week of driver reward activities. The screen builds a seven-day date strip that starts
 * today, lets the user pick a day, and asks MainViewModel for that day's activities. Results
 * appear in a RecyclerView, or in an empty placeholder when there are none. initView fills date1
 * to date7 and their labels, then schedules the first load; initData wires the buttons and the
 * RadioGroup, whose selection sets requesrDate. startObserve renders results and errors from the
 * view model's LiveData, and after a reward is claimed or the detail page returns, the list
 * reloads with the current requesrDate so the chosen day is kept.
 */
package com.obnevio.general_framework.ui.fragment.reward

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.reward.adapter.NewOneWeekRewardAdapter
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.getWeekByReward
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.general_framework.widget.SpaceItemDecoration
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class OneWeekRewardFragment : BaseFragment<MainViewModel, ViewDataBinding>() {

    /**
     * The adapter is built over mDriverActivityList itself, and the observers change that list in
     * place before calling notifyDataSetChanged. Replacing the list object would leave the adapter
     * showing stale data.
     */
    private var messageAdapter: NewOneWeekRewardAdapter? = null
    /**
     * Item click positions index straight into this list. That only works while its contents match
     * what the adapter is showing.
     */
    var mDriverActivityList: ArrayList<DriverActivityBean> = arrayListOf<DriverActivityBean>()
    /**
     * date1 to date7 hold yyyy-MM-dd strings for today through today plus six days. They are
     * filled in initView and read by the RadioGroup listener set up in initData, so initView has
     * to run first.
     */
    private var date1 = ""
    private var date2 = ""
    private var date3 = ""
    private var date4 = ""
    private var date5 = ""
    private var date6 = ""
    private var date7 = ""

    /**
     * This is empty when the first day is selected and "yyyy-MM-dd 00:00:00" for the others. Every
     * reload reuses it, so the list stays on the selected day.
     */
    var requesrDate = ""

    override fun initImmersionBar() {
        super.initImmersionBar()

        ImmersionBar.with(this).statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f).statusBarDarkFont(true)
            .fitsSystemWindows(true).init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_one_week_reward
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text = "一周奖励活动"
        requireView().findViewById<TextView>(R.id.tv_common_right)?.text = "我的奖励"
        requireView().findViewById<TextView>(R.id.tv_common_right)?.visibility = View.VISIBLE

        // The adapter also receives this fragment, and the click listener below handles its child
        // clicks.
        messageAdapter = NewOneWeekRewardAdapter(mDriverActivityList, this)
        requireView().findViewById<RecyclerView>(R.id.rv_owrf_one_week).run {
            layoutManager = LinearLayoutManager(_mActivity)
            addItemDecoration(SpaceItemDecoration(Tools.dp2px(_mActivity,10f),0))
            adapter = messageAdapter
        }

        // Both content areas open the detail page with request code 1001, which leads to a reload
        // in onFragmentResult. The receive button calls takePartInActivity, and its outcome
        // arrives through mTakePartInActivitySuccess or mTakePartInActivityError.
        messageAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cl_owra1_content -> {
                    var data = mDriverActivityList[position]
                    startForResult(OneWeekRewardDetailFragment.newInstance(data), 1001)
                }
                R.id.cl_owra3_content -> {
                    var data = mDriverActivityList[position]
                    startForResult(OneWeekRewardDetailFragment.newInstance(data), 1001)
                }
                R.id.tv_owra3_receive -> {
                    var data = mDriverActivityList[position]
                    mViewModel!!.takePartInActivity(data.id)
                }
            }
        }

        // SimpleDateFormat uses the device's default locale and time zone. In the 10-character
        // yyyy-MM-dd output, indices 8 and 9 are the day digits, which substring(8, 10) extracts
        // below.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        date1 = sdf.format(calendar.time)
        val today = getWeekByReward(date1)
        requireView().findViewById<TextView>(R.id.tv_owrf_week1).text = today
        // Labels equal to 六 or 日 get color_FFA43C and all others get color_888888, the same rule
        // setWeekColor applies to days two to seven.
        if (today == "六"||today == "日") {
            requireView().findViewById<TextView>(R.id.tv_owrf_week1)
                ?.setTextColor(resources.getColor(R.color.color_FFA43C))
        } else {
            requireView().findViewById<TextView>(R.id.tv_owrf_week1)
                ?.setTextColor(resources.getColor(R.color.color_888888))
        }
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data1).text = date1.substring(8, 10)
        // This replaces the day number set just above, so the first button's final label is 今.
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data1).text = "今"
        // This is checked before initData registers the change listener, so it triggers no query.
        // The first load comes from the delayed post at the end of initView.
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data1).isChecked = true

        // Each day uses a fresh Calendar plus n days, where n runs from 1 to 6. Adding to
        // DAY_OF_MONTH rolls over into the next month, so the labels can read 30, 31, 01.
        val calendar2 = Calendar.getInstance()
        calendar2.add(Calendar.DAY_OF_MONTH, 1)
        date2 = sdf.format(calendar2.time)
        val week2 = getWeekByReward(date2)
        setWeekColor(requireView().findViewById<TextView>(R.id.tv_owrf_week2), week2)
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data2).text = date2.substring(8, 10)

        val calendar3 = Calendar.getInstance()
        calendar3.add(Calendar.DAY_OF_MONTH, 2)
        date3 = sdf.format(calendar3.time)
        val week3 = getWeekByReward(date3)
        setWeekColor(requireView().findViewById<TextView>(R.id.tv_owrf_week3), week3)
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data3).text = date3.substring(8, 10)

        val calendar4 = Calendar.getInstance()
        calendar4.add(Calendar.DAY_OF_MONTH, 3)
        date4 = sdf.format(calendar4.time)
        val week4 = getWeekByReward(date4)
        setWeekColor(requireView().findViewById(R.id.tv_owrf_week4), week4)
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data4).text = date4.substring(8, 10)

        val calendar5 = Calendar.getInstance()
        calendar5.add(Calendar.DAY_OF_MONTH, 4)
        date5 = sdf.format(calendar5.time)
        val week5 = getWeekByReward(date5)
        setWeekColor(requireView().findViewById(R.id.tv_owrf_week5), week5)
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data5).text = date5.substring(8, 10)

        val calendar6 = Calendar.getInstance()
        calendar6.add(Calendar.DAY_OF_MONTH, 5)
        date6 = sdf.format(calendar6.time)
        val week6 = getWeekByReward(date6)
        setWeekColor(requireView().findViewById(R.id.tv_owrf_week6), week6)
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data6).text = date6.substring(8, 10)

        val calendar7 = Calendar.getInstance()
        calendar7.add(Calendar.DAY_OF_MONTH, 6)
        date7 = sdf.format(calendar7.time)
        val week7 = getWeekByReward(date7)
        setWeekColor(requireView().findViewById(R.id.tv_owrf_week7), week7)
        requireView().findViewById<RadioButton>(R.id.rb_owrf_data7).text = date7.substring(8, 10)

        // The query runs 300 ms later with an empty date, the same value the first radio button
        // sends. Handler() binds to the calling thread's looper, which is the main thread here.
        Handler().postDelayed({
            mViewModel!!.getQueryDriverActivity("")
        }, 300)
    }

    /**
     * The TextView may be null, so each call is null-safe and a missing view is skipped. The label
     * text is set along with its color.
     */
    private fun setWeekColor(tvOwrfWeek: TextView?, week: String) {
        if (week == "六"||week == "日"){
            tvOwrfWeek?.setTextColor(resources.getColor(R.color.color_FFA43C))
        }else{
            tvOwrfWeek?.setTextColor(resources.getColor(R.color.color_888888))
        }
        tvOwrfWeek?.text = week
    }

    override fun initData() {
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // cannot pop or push twice.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe { pop() }

        requireView().findViewById<TextView>(R.id.tv_common_right).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                start(MyRewardFragment())
            }

        // This re-checks the first day so that today is the selected option when the listener is
        // attached below.
        if (requireView().findViewById<RadioButton>(R.id.rb_owrf_data1) != null) {
            requireView().findViewById<RadioButton>(R.id.rb_owrf_data1).isChecked = true
        }
        // Every selection change stores the request date and queries again. For example,
        // rb_owrf_data3 sends date3 plus " 00:00:00", which is two days after today at midnight.
        // Checking rb_owrf_data1 sends an empty string.
        requireView().findViewById<RadioGroup>(R.id.rg_owrf_data)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
                    when (checkedId) {
                        R.id.rb_owrf_data1 -> {
                            requesrDate = ""
                            mViewModel!!.getQueryDriverActivity(requesrDate)
                        }
                        R.id.rb_owrf_data2 -> {
                            requesrDate = date2 + " 00:00:00"
                            mViewModel!!.getQueryDriverActivity(requesrDate)
                        }
                        R.id.rb_owrf_data3 -> {
                            requesrDate = date3 + " 00:00:00"
                            mViewModel!!.getQueryDriverActivity(requesrDate)
                        }
                        R.id.rb_owrf_data4 -> {
                            requesrDate = date4 + " 00:00:00"
                            mViewModel!!.getQueryDriverActivity(requesrDate)
                        }
                        R.id.rb_owrf_data5 -> {
                            requesrDate = date5 + " 00:00:00"
                            mViewModel!!.getQueryDriverActivity(requesrDate)
                        }
                        R.id.rb_owrf_data6 -> {
                            requesrDate = date6 + " 00:00:00"
                            mViewModel!!.getQueryDriverActivity(requesrDate)
                        }
                        R.id.rb_owrf_data7 -> {
                            requesrDate = date7 + " 00:00:00"
                            mViewModel!!.getQueryDriverActivity(requesrDate)
                        }

                    }
                }
            })
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            // A null or empty result clears the list and shows rl_owrf_empty. Any other result
            // replaces the list contents and shows the RecyclerView instead.
            mQueryDriverActivitySuccess.observe(this@OneWeekRewardFragment, Observer {
                if (it == null || it.isEmpty()) {
                    mDriverActivityList.clear()
                    messageAdapter?.notifyDataSetChanged()

                    requireView().findViewById<RelativeLayout>(R.id.rl_owrf_empty)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_owrf_one_week)?.visibility =
                        View.GONE
                } else {
                    mDriverActivityList.clear()
                    mDriverActivityList.addAll(it)
                    messageAdapter?.notifyDataSetChanged()

                    requireView().findViewById<RelativeLayout>(R.id.rl_owrf_empty)?.visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_owrf_one_week)?.visibility =
                        View.VISIBLE
                }
            })
            mQueryDriverActivityError.observe(this@OneWeekRewardFragment, Observer {
                // A null value is ignored. The observer itself sets the value to null after
                // handling it.
                it?.let {
                    // 110004: login expired, show the login page unless it is already open
                    if (it.errorCode == 110004) {
                        // The login page is opened only when findFragment finds no LoginFragment,
                        // which prevents stacking a second one.
                        findFragment(
                            LoginFragment::class.java
                        ) ?: setLogin(it.errorMsg, _mActivity, this@OneWeekRewardFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    // The value is reset so the same error is not shown again when the observer
                    // becomes active once more.
                    mQueryDriverActivityError.value = null
                }
            })
            // After a successful claim, a toast appears and the current day's list is reloaded so
            // the changed activity state shows.
            mTakePartInActivitySuccess.observe(this@OneWeekRewardFragment, Observer {
                it?.let {
                    XToast.showCustomToast(_mActivity, "领取成功")
                    mViewModel!!.getQueryDriverActivity(requesrDate)
                    // Clearing the value stops a later re-observation from repeating the toast and
                    // the reload.
                    mTakePartInActivitySuccess.value = null
                }
            })
            mTakePartInActivityError.observe(this@OneWeekRewardFragment, Observer {
                it?.let {
                    // A failed claim goes through the same handling as a failed query: 110004
                    // leads to the login page if none is open, and any other code shows its
                    // message.
                    if (it.errorCode == 110004) {
                        findFragment(
                            LoginFragment::class.java
                        ) ?: setLogin(it.errorMsg, _mActivity, this@OneWeekRewardFragment)
                    } else {
                        XToast.showCustomToast(_mActivity, it.errorMsg)
                    }
                    mTakePartInActivityError.value = null
                }
            })
        }
    }

    /**
     * Only request code 1001, used when opening OneWeekRewardDetailFragment, triggers a reload.
     * resultCode and data are ignored, so any return from the detail page refreshes the selected
     * day.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        //更新表单数据
        if (requestCode == 1001) {
            mViewModel!!.getQueryDriverActivity(requesrDate)
        }
    }

}
