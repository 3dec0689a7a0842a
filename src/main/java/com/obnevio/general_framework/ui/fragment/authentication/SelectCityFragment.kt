/*
 * Shows a city list grouped by initial letter and returns the picked city to the previous
 * fragment. initView sets up the Pinyin converter and asks the view model for cities. startObserve
 * receives the list, tags each city with the uppercase first letter of its pinyin, sorts by that
 * letter and hands the result to CitySortAdapter. The side bar scrolls the list to the first row
 * of a letter, and tapping a row posts that city as result 1004 and pops.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.pinyinhelper.PinyinMapDict
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CityBean
import com.obnevio.general_framework.ui.fragment.authentication.adapter.CitySortAdapter
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.general_framework.widget.SideBar
import com.obnevio.lib_base.base.BaseFragment
import java.util.concurrent.TimeUnit

class SelectCityFragment : BaseFragment<AuthenticationViewModel, ViewDataBinding>() {


    /**
     * Created on the first non-empty city list and reused after that; it stays null until then, so
     * side-bar touches before loading find no position.
     */
    var citySortAdapter: CitySortAdapter? = null

    /**
     * After each load both lists hold the same CityBean objects, so letters set through sortData
     * also show on data; only sortData is reordered and displayed.
     */
    var data = ArrayList<CityBean>()
    var sortData = ArrayList<CityBean>()

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.bg_layout).barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true,0.2f)
            .statusBarDarkFont(true).fitsSystemWindows(true).init()
    }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_select_city

    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化拼音
        initPinyin()
        // Pinyin is configured first so the custom mapping is already in effect when the list
        // arrives and is converted.
        mViewModel.getCityList()
    }

    override fun initData() {
        // throttleFirst lets only the first tap in each second through, so quick double taps pop
        // once.
        requireView().findViewById<TextView>(R.id.tv_common_new_back).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                pop()
            }
        requireView().findViewById<TextView>(R.id.tv_common_new_back).text="选择城市"

        requireView().findViewById<SideBar>(R.id.sb_scf_sidebar)
            .setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
                // The first character of the touched letter is passed as its char code ("B" gives
                // 66) to getPositionForSection; a null letter or a missing adapter leaves position
                // null and nothing happens.
                override fun onTouchingLetterChanged(s: String?) {
                    //找到索引字母对应的条目的位置
                    val position =
                        s?.get(0)?.let { citySortAdapter?.getPositionForSection(it.toInt()) }
                    if (position != null) {
                        // -1 means no city carries that letter.
                        if (position != -1) {
                            val mLayoutManager =
                                requireView().findViewById<RecyclerView>(R.id.country_lvcountry)
                                    .layoutManager as LinearLayoutManager
                            // TopSmoothScroller snaps the target row to the top of the list rather
                            // than just into view.
                            val topSmoothScroller = TopSmoothScroller(_mActivity)
                            topSmoothScroller.targetPosition = position
                            mLayoutManager.startSmoothScroll(topSmoothScroller)
                        }
                    }

                }

            })
        // The side bar shows the letter being touched in this TextView.
        requireView().findViewById<SideBar>(R.id.sb_scf_sidebar)
            .setTextView(requireView().findViewById<TextView>(R.id.tv_scf_dialog))
    }

    /**
     * 初始化拼音并自定义配置
     */
    fun initPinyin() {
        // Pinyin.init sets the converter configuration for the whole process; the dictionary
        // overrides the reading of one city name so that it converts to CHONG QING.
        Pinyin.init(
            Pinyin.newConfig()
                .with(object : PinyinMapDict() {
                    override fun mapping(): Map<String, Array<String>> {
                        val map: HashMap<String, Array<String>> = HashMap()
                        map["重庆"] = arrayOf("CHONG", "QING")
                        return map
                    }
                })
        )
    }

    override fun startObserve() {
        super.startObserve()
        // Null values are skipped, so the clearing in onDestroyView and empty lists leave the
        // current list alone.
        mViewModel.mCityListSuccess.observe(this, Observer {
            it?.let {
                if (it.isNotEmpty()){
                    data.clear()
                    sortData.clear()
                    data.addAll(it)
                    sortData.addAll(it)
                    //将获取到的list转换成拼音
                    for (i in 0 until data.size) {
                        //根据每个条目的城市名得到拼音
                        val pinYin = Pinyin.toPinyin(data[i].cityName, "")
                        // Only the first character of the joined pinyin is kept, so a name
                        // converting to "XIAN" gives "X".
                        val sortString =
                            pinYin.substring(0, 1).uppercase()
                        //正则表达式，判断首字母是否为英文字母
                        if (sortString.matches("[A-Z]".toRegex())) {
                            // Indexing by i works because sortData is not sorted yet, so
                            // sortData[i] is the same object as data[i]; names whose first
                            // character is not A–Z keep whatever letters they already had.
                            sortData[i].letters = sortString.uppercase()
                        }
                        Log.e("数据进行转换", "${data.size}---$i")
                    }
                    // compareValues puts cities with null letters before all lettered ones, and
                    // the sort is stable, so cities with equal letters keep the server order.
                    if (sortData.size > 1) {
                        sortData.sortWith(Comparator { o1, o2 -> compareValues(o1.letters, o2.letters) })
                    }

                    // The adapter and layout manager are attached only once; later lists go
                    // through updateList and a full refresh.
                    if (citySortAdapter == null) {
                        citySortAdapter =
                            CitySortAdapter(activity!!, sortData)
                        requireView().findViewById<RecyclerView>(R.id.country_lvcountry)
                            .adapter = citySortAdapter
                        requireView().findViewById<RecyclerView>(R.id.country_lvcountry).layoutManager =
                            LinearLayoutManager(context)
                    } else {
                        citySortAdapter?.updateList(sortData)
                        citySortAdapter?.notifyDataSetChanged()
                    }
                    // The listener is set again on every load and replaces the previous one.
                    citySortAdapter?.setOnItemClickListener(object :
                        CitySortAdapter.OnItemClickListener {
                        override fun onItemClick(cityInfo: CityBean) {
                            if (cityInfo!=null){
                                val result = Bundle()
                                result.putString("city",cityInfo.cityName)
                                result.putString("cityId",cityInfo.cityId)
                                // The picked city's name and id go back under request code 1004
                                // before the fragment pops.
                                setFragmentResult(1004,result)
                            }
                            pop()
                        }
                    })
                }

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData hands its last value to new observers, so clearing it keeps a reopened fragment
        // from showing an old list before getCityList answers.
        mViewModel.mCityListSuccess.value=null
    }

    /**
     * Used for side-bar jumps so that the first city under the chosen letter lands at the top
     * edge.
     */
    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
