/*
 * Shows car brands loaded through the view model, grouped by the first pinyin letter of each brand
 * name. A letter side bar scrolls the list to that letter's first entry. initView sets up the
 * pinyin dictionary before it requests the brands, so the custom readings are ready when the
 * success observer converts names. On success the brands get letters, are sorted and go into a new
 * or refreshed adapter. Errors either start the login flow or show a toast, and tapping a brand
 * opens ChoseBrandDetailFragment.
 */
package com.obnevio.general_framework.ui.fragment.authentication

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.pinyinhelper.PinyinMapDict
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.CarBrandsBean
import com.obnevio.general_framework.ui.fragment.authentication.adapter.ChoseBrandAdapter
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.general_framework.widget.SideBar
import com.obnevio.lib_base.base.BaseFragment
import com.xzy.ui.xtoast.XToast
import java.util.Locale
import java.util.concurrent.TimeUnit

class ChoseBrandFragment : BaseFragment<AuthenticationViewModel, ViewDataBinding>() {

    override fun getLayoutResId(): Int = R.layout.fragment_chose_brand

    private var mChoseBrandAdapter: ChoseBrandAdapter? = null

    //所有数据
    var data: java.util.ArrayList<CarBrandsBean> = java.util.ArrayList()
    /**
     * Holds the same bean objects as data, in the same order until it is sorted in place; the
     * adapter gets this list.
     */
    var sortData: java.util.ArrayList<CarBrandsBean> = java.util.ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title)?.text = "选择车辆品牌"

        requireView().findViewById<SideBar>(R.id.sb_cbf_sidebar)
            .setOnTouchingLetterChangedListener {
                if (it != null) {
                    //该字母首次出现的位置
                    val position: Int? = mChoseBrandAdapter?.getPositionForSection(it[0].code)

                    if (position != null && position != -1) {
                        val mLayoutManager: LinearLayoutManager =
                            requireView().findViewById<RecyclerView>(R.id.rv_cbf_brand).layoutManager as LinearLayoutManager
                        // A plain LinearSmoothScroller only scrolls until the row is visible; this
                        // one brings the letter's first brand to the top.
                        val topSmoothScroller =
                            TopSmoothScroller(_mActivity)
                        topSmoothScroller.targetPosition = position
                        mLayoutManager.startSmoothScroll(topSmoothScroller)

                    }
                }
            }
        requireView().findViewById<SideBar>(R.id.sb_cbf_sidebar)
            .setTextView(requireView().findViewById<TextView>(R.id.tv_cbf_dialog))


        // 初始化拼音库
        initPinyin()
        // Runs after initPinyin so that brand names in the result are converted with the custom
        // readings.
        mViewModel.getCarBrands()


    }

    /**
     * Aligns the target row with the start of the list on both axes, so the row ends at the top
     * edge rather than at whichever edge is nearer.
     */
    class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }


    /**
     * 针对多音字异音处理
     */
    fun initPinyin() {
        // Gives 长安, 长江 and 长城 the reading CHANG, so brands starting with those words sort under C.
        Pinyin.init(Pinyin.newConfig().with(object : PinyinMapDict() {
            override fun mapping(): MutableMap<String, Array<String>> {
                val map: MutableMap<String, Array<String>> = HashMap<String, Array<String>>()
                map["长安"] = arrayOf("CHANG", "AN")
                map["长江"] = arrayOf("CHANG", "JIANG")
                map["长城"] = arrayOf("CHANG", "CHENG")
                return map
            }
        }))
    }


    override fun initData() {

        requireView().findViewById<LinearLayout>(R.id.ll_common_back)
            ?.clicks()?.throttleFirst(1, TimeUnit.SECONDS)?.subscribe {
                // throttleFirst drops further taps within one second, so a quick double tap does
                // not pop twice.
                pop()
            }

    }

    override fun startObserve() {
        super.startObserve()

        mViewModel.apply {
            // 错误数据
            mCarBrandsError.observe(this@ChoseBrandFragment) {
                if (it != null) {
                    // For this code the login flow starts only if no LoginFragment is already in
                    // the stack, so a second login screen is not stacked.
                    if (it.errorCode == 110004) {
                        val loginFragment: LoginFragment? =
                            findFragment(LoginFragment::class.java)
                        if (loginFragment == null) {
                            setLogin(it.errorMsg, _mActivity, this@ChoseBrandFragment)
                        }
                    } else {
                        XToast.showCustomToast(
                            _mActivity,
                            it.errorMsg
                        )
                    }
                    // Clearing the value stops the same error being handled again when LiveData
                    // sends its last value to an observer.
                    mCarBrandsError.value = null
                }
            }


            // 成功数据
            mCarBrandsSuccess.observe(this@ChoseBrandFragment) {
                // A null or empty result leaves the current list and adapter as they were.
                if (it != null && it.isNotEmpty()) {
                    data.clear()
                    sortData.clear()

                    data.addAll(it)
                    sortData.addAll(it)

                    // 首字母转拼音
                    for (i in 0 until data.size) {

                        // Brands with a null or empty name skip this step, so their letters are
                        // not set here.
                        if (data[i].brandName != null && data[i].brandName != "") {
                            val pinyin = Pinyin.toPinyin(data[i].brandName, "")
                            // The separator is empty, so "长安" becomes "CHANGAN" and gives "C"; a
                            // name whose first character is not a letter A to Z, such as a digit,
                            // goes under "Z".
                            val s = pinyin.substring(0, 1)
                            val sortString = s.uppercase(Locale.getDefault())
                            if (sortString.matches("[A-Z]".toRegex())) {

                                // Index i matches the same bean in both lists, because sortData
                                // has not been sorted yet.
                                sortData[i].letters = sortString.uppercase(Locale.getDefault())
                            } else {
                                sortData[i].letters = "Z"
                            }

                            Log.e("数据进行转换", data.size.toString() + "---" + i)
                        }
                    }
                    if (sortData.size > 1) {
                        // The sort is stable, so brands with the same letter keep the order the
                        // server sent. compareBy puts null letters first.
                        sortData.sortWith(compareBy<CarBrandsBean> { it.letters })

                    }

                    // The adapter and layout manager are created on the first delivery only; later
                    // deliveries refresh the same adapter with the new list.
                    if (mChoseBrandAdapter == null) {
                        mChoseBrandAdapter =
                            ChoseBrandAdapter(
                                _mActivity,
                                sortData
                            )
                        requireView().findViewById<RecyclerView>(R.id.rv_cbf_brand)
                            .adapter = mChoseBrandAdapter
                        requireView().findViewById<RecyclerView>(R.id.rv_cbf_brand).layoutManager =
                            LinearLayoutManager(
                                context
                            )
                    } else {
                        mChoseBrandAdapter?.updateList(sortData)
                        mChoseBrandAdapter?.notifyDataSetChanged()
                    }

                    // The third argument to newInstance is always empty here; only the brand name
                    // and id come from the tapped bean.
                    mChoseBrandAdapter?.setOnItemClickListener(object :
                        ChoseBrandAdapter.OnItemClickListener {
                        override fun onItemClick(cityInfo: CarBrandsBean) {
                            if (cityInfo != null) {

                                start(
                                    ChoseBrandDetailFragment.newInstance(
                                        cityInfo.brandName,
                                        cityInfo.id,
                                        "",
                                    )
                                )
                            }
                        }
                    })

                }
            }
        }
    }

    override fun initImmersionBar() {
        // The base setup runs first, and then this screen sets its own bar colours and dark icons.
        super.initImmersionBar()
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)//状态栏颜色
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
            .fitsSystemWindows(true)//解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()或(statusBarView)，不然状态栏为透明色
            .init()
    }

}
