/*
 * Shows the end-of-trip screen where a driver sees the passenger's phone suffix and the fare, may
 * rate the passenger with stars, tags and text, and then leaves. initView reads the order id and
 * phone from the arguments, asks the view model for the tag catalogue and the bill, and wires the
 * rating bar, tag grid and text box. initData wires the back, call, knock-off and complete
 * buttons. Those buttons read state that the listeners and observers fill in: star, tagIdList,
 * assessContent and assessTagBeans. startObserve handles each view-model result, and every success
 * path pops back to MainFragment.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.quasavik.kplibrary.KPSDK
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.AssessCancelTagBean
import com.obnevio.general_framework.bean.TagsDetailInfo
import com.obnevio.general_framework.interfaces.ItemAssessTagListener
import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.net.info.PointInfo
import com.obnevio.general_framework.ui.dialog.MessageDIalog
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.order.adapter.AssessTagAdapter
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.general_framework.widget.SpaceItemDecoration
import com.obnevio.lib_base.base.BaseFragment
import com.obnevio.lib_base.widget.RatingBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xzy.ui.xtoast.XToast

import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

class TravelEnd1Fragment : BaseFragment<MainViewModel, ViewDataBinding>() {
    private var messageDIalog: MessageDIalog? = null;
    /**
     * Holds the last star count chosen on the rating bar; 0 means no rating, which makes both
     * action buttons skip submitting a rating.
     */
    private var star = 0
    private var orderId = ""
    /**
     * Created on first use in initView and kept for the fragment's life.
     */
    private val assessTagAdapter: AssessTagAdapter by lazy { AssessTagAdapter() }
    /**
     * Backs the tag grid and holds the detail tags for the current star level only; it is cleared
     * and refilled on each rating change.
     */
    var assessTagList = ArrayList<TagsDetailInfo>()
    /**
     * Holds the tag ids the adapter reports as selected; the adapter callback replaces it
     * wholesale and a rating change empties it.
     */
    private val tagIdList = ArrayList<Int>()
    /**
     * Holds one entry per star level, indexed by star count minus one; it stays empty until
     * mAssessTagSuccess delivers a non-empty list.
     */
    var assessTagBeans: List<AssessCancelTagBean>? = ArrayList()
    private var phoneNumber: String = ""

    /**
     * Keeps the untrimmed text of the comment box and is sent as-is with the rating.
     */
    private var assessContent = ""

    companion object {
        /**
         * Stores both values under the keys that initView reads back, where a missing key falls
         * back to an empty string.
         */
        fun newInstance(orderId: String, phoneNumber: String): TravelEnd1Fragment {
            val fragment = TravelEnd1Fragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("phoneNumber", phoneNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_travel_end1
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            orderId = it.getString("orderId", "")
            phoneNumber = it.getString("phoneNumber", "")
        }
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "行程结束"
        // An empty phone hides the whole phone row instead of showing a suffix label.
        if (phoneNumber != null && phoneNumber != "") {
            requireView().findViewById<TextView>(R.id.tv_tef_phone).text =
                "尾号${Tools.getPhoneEndingNumber(phoneNumber)}"
            requireView().findViewById<ConstraintLayout>(R.id.ll_tef_phone).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.ll_tef_phone).visibility = View.GONE
        }
        // Both requests only start here; their results reach this screen through the observers
        // registered in startObserve.
        mViewModel.getAssessTagList()
        mViewModel.driverBill(orderId)
        requireView().findViewById<RecyclerView>(R.id.rv_tnf_score).apply {
            layoutManager = GridLayoutManager(_mActivity, 2)
            addItemDecoration(SpaceItemDecoration(Tools.dp2px(_mActivity, 10f), 0))
            adapter = assessTagAdapter
        }
        //回调拿到index--设置tag
        assessTagAdapter.setItemAssessTagListener(object : ItemAssessTagListener {
            // Replaces rather than appends, so tagIdList always mirrors the adapter's latest full
            // selection.
            override fun setAssessTag(tagIds: List<Int>) {
                if (tagIdList != null) {
                    tagIdList?.clear()
                }
                tagIdList?.addAll(tagIds)
            }
        })
        requireView().findViewById<RatingBar>(R.id.rb_score)
            .setOnRatingChangeListener(object : RatingBar.OnRatingChangeListener {
                override fun onChange(ratingBar: RatingBar, preCount: Int, curCount: Int) {
                    // Only a 5-star rating gets its own caption; ratings of 1 to 4 share the same
                    // caption text.
                    if (curCount == 5) {
                        requireView().findViewById<TextView>(R.id.tv_tef_score).text =
                            "非常满意，无可挑剔"
                    } else if (curCount == 4) {
                        requireView().findViewById<TextView>(R.id.tv_tef_score).text =
                            "指出乘客问题所在"
                    } else if (curCount == 3) {
                        requireView().findViewById<TextView>(R.id.tv_tef_score).text =
                            "指出乘客问题所在"
                    } else if (curCount == 2) {
                        requireView().findViewById<TextView>(R.id.tv_tef_score).text =
                            "指出乘客问题所在"
                    } else if (curCount == 1) {
                        requireView().findViewById<TextView>(R.id.tv_tef_score).text =
                            "指出乘客问题所在"
                    }
                    requireView().findViewById<RatingBar>(R.id.rb_score).visibility = View.VISIBLE
                    //显示评价tag
                    requireView().findViewById<RecyclerView>(R.id.rv_tnf_score).visibility =
                        View.VISIBLE
                    star = curCount
                    //评分之后通知list 刷新评价tag列表
                    val index: Int = curCount - 1
                    // Clearing both lists first means a change in rating drops tags selected under
                    // the previous level.
                    tagIdList.clear()
                    assessTagList.clear()
                    // If the catalogue has not arrived yet or this level has no tags, the grid is
                    // left empty, because the lists were cleared just above and no new data is
                    // set.
                    if (assessTagBeans != null && assessTagBeans!!.isNotEmpty() && assessTagBeans!![index] != null && assessTagBeans!![index].detailList != null && assessTagBeans!![index].detailList.isNotEmpty()) {
                        assessTagBeans?.apply {
                            this[index]?.apply {
                                this.detailList?.also {
                                    assessTagList.addAll(it)
                                }
                            }
                        }
                        assessTagAdapter.setEmptyTag()
                        assessTagAdapter.setNewData(assessTagList)
                    }
                }
            })
        //限制评分行为输入监听
        requireView().findViewById<EditText>(R.id.et_tef_input)
            .setFilters(arrayOf(InputFilter.LengthFilter(200), emojiFilter))
        requireView().findViewById<EditText>(R.id.et_tef_input)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Because the length filter stops input at 200, this toast appears on every
                    // edit that leaves the text at the limit.
                    if (s.toString().length >= 200) {
                        XToast.showCustomToast(this@TravelEnd1Fragment._mActivity, "已达到输入上限")
                    }
                    assessContent = s.toString()
                    // The counter shows the trimmed length, so "  ab " reads 2/200 while
                    // assessContent keeps all five characters.
                    requireView().findViewById<TextView>(R.id.tv_tef_numbers)?.let {
                        it.text = (requireView().findViewById<EditText>(R.id.et_tef_input)
                            ?.text?.trim()?.length).toString() + "/200"
                    }
                }
            })
    }

    override fun initData() {
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // triggers one navigation; the other buttons use the same guard.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                //回退到首页
                (this@TravelEnd1Fragment).popTo(MainFragment::class.java, false)
            }
        //电话
        requireView().findViewById<ImageView>(R.id.iv_oof_phone1).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).compose(RxPermissions(this).ensure(Manifest.permission.CALL_PHONE))
            .subscribe {
                if (it) {
                    if (phoneNumber == null || phoneNumber == "") {
                        XToast.showCustomToast(_mActivity, "未获取到乘客号码")
                        return@subscribe
                    }
                    try {
                        // ACTION_CALL places the call directly without the dialer, which is why
                        // the permission is needed; a SecurityException is only logged.
                        val intent = Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:$phoneNumber")
                        )
                        startActivity(intent)
                    } catch (ex: SecurityException) {
                        ex.printStackTrace()
                    }
                } else {
                    XToast.showCustomToast(_mActivity, "未授予权限")
                    // After a denial, the toast is followed by getAppDetailSettingIntent.
                    getAppDetailSettingIntent()
                }
            }
        requireView().findViewById<Button>(R.id.btn_tef_knock_off_car).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // With a rating, it sends both the go-to-work request and the rating; either
                // success observer then pops to MainFragment.
                if (star > 0) {//评价
                    var nextOrderOnLine = 0
                    // The driver's current map position from KPSDK is sent with nextOrderOnLine
                    // set to 0.
                    mViewModel.postDriverGoToWork(
                        DriverWorkDto(
                            nextOrderOnLine,
                            PointInfo(1, KPSDK.getMapLocation().lat, KPSDK.getMapLocation().lng)
                        )
                    )
                    mViewModel.submitOrderStar(star, orderId, tagIdList, assessContent)
                } else {//直接下车
                    var nextOrderOnLine = 0
                    mViewModel.postDriverGoToWork(
                        DriverWorkDto(
                            nextOrderOnLine,
                            PointInfo(1, KPSDK.getMapLocation().lat, KPSDK.getMapLocation().lng)
                        )
                    )
                }
            }
        requireView().findViewById<Button>(R.id.btn_tef_complete).clicks()
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                if (star > 0) {//提交评价
                    // With a rating, navigation waits for mSubmitOrderStarSuccess; without one, it
                    // leaves at once after hiding the keyboard.
                    mViewModel.submitOrderStar(star, orderId, tagIdList, assessContent)
                } else {//无评价 点击完成
                    Tools.hideInputMethod(_mActivity)
                    (this@TravelEnd1Fragment).popTo(MainFragment::class.java, false)
                }
            }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            //查询订单评价原因
            mAssessTagSuccess.observe(this@TravelEnd1Fragment, Observer {
                if (!it.isNullOrEmpty()) {
                    assessTagBeans = it
                    mAssessTagSuccess.value = null
                }
            })
            mAssessTagError.observe(this@TravelEnd1Fragment, Observer {
                it?.run {
                    // For error 15004, setLogin is called only when no LoginFragment is already
                    // found, so repeated errors do not stack login screens; any other code shows
                    // its message as a toast.
                    if (this.errorCode == 15004) {
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(this.errorMsg, _mActivity, this@TravelEnd1Fragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, this.errorMsg)
                    }
                    mAssessTagError.value = null
                }
            })
            //提交订单评价成功
            mSubmitOrderStarSuccess.safeObserve(this@TravelEnd1Fragment, Observer {
                it?.also {
                    Tools.hideInputMethod(_mActivity)
                    (this@TravelEnd1Fragment).popTo(MainFragment::class.java, false)
                    mSubmitOrderStarSuccess.value = null
                }
            })
            mSubmitOrderStarError.safeObserve(this@TravelEnd1Fragment, Observer {
                it?.run {
                    if (this.errorCode == 15004) {
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(this.errorMsg, _mActivity, this@TravelEnd1Fragment)
                        }
                    } else {
                        XToast.showCustomToast(_mActivity, this.errorMsg)
                    }
                    mSubmitOrderStarError.value = null
                }
            })
            mDriverGoToWorkSuccess.observe(this@TravelEnd1Fragment, Observer {
                it?.run {
                    // Only a result of "success" leaves the screen and clears the value; any other
                    // result stays stored and the screen remains.
                    if (it.result == "success") {
                        Tools.hideInputMethod(_mActivity)
                        (this@TravelEnd1Fragment).popTo(MainFragment::class.java, false)
                        mDriverGoToWorkSuccess.value = null
                    }
                }
            })
            mDriverGoToWorkError.observe(this@TravelEnd1Fragment, Observer {
                it?.run {
                    // This observer routes error code 1 to setLogin and 330073 to the message
                    // dialog, and shows any other code as a toast.
                    if (it.errorCode == 1) {
                        if (findFragment(LoginFragment::class.java) == null) {
                            setLogin(this.errorMsg, _mActivity, this@TravelEnd1Fragment)
                        }
                    }
                    else if(it.errorCode==330073){
                        showmessageDialog(it.errorMsg ?: "")
                    }
                    else {
                        XToast.showCustomToast(_mActivity, this.errorMsg)
                    }
                    mDriverGoToWorkError.value = null
                }
            })
            mDriverBillSuccess.observe(this@TravelEnd1Fragment, Observer {
                it?.run {
                    requireView().findViewById<TextView>(R.id.tv_tef_car_fee)
                        ?.also {
                            // Divides the fee by 100 and formats it with two decimals, so 1250
                            // shows as 12.50.
                            it.text = Tools.getDecimalF(this.totalFee / 100f, "0.00")
                        }
                }
            })
        }
    }

    //消息对话框
    fun showmessageDialog(msg: String) {
        // The dialog is built once with the first message; later calls reuse that instance and do
        // not pass it the new text.
        if (messageDIalog == null) {
            messageDIalog = MessageDIalog(_mActivity, msg)
        }
        // Dismisses only on the two listed view ids; the listener is set again on every call.
        messageDIalog?.setOnclickListener {
            if (it.id == R.id.tv_messgae_dialog_zdl || it.id == R.id.close_img_icon) {
                messageDIalog?.dismiss()
            }
        }
        messageDIalog?.show()
    }

    /**
     * Returning true consumes the back press, so system back always jumps straight to MainFragment
     * instead of popping only this screen.
     */
    override fun onBackPressedSupport(): Boolean {
        (this@TravelEnd1Fragment).popTo(MainFragment::class.java, false)
        return true
    }

    private var emojiFilter: InputFilter = object : InputFilter {
        // Matches characters in the listed emoji and symbol ranges.
        var emoji: Pattern = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
        )

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Returning "" discards the whole inserted chunk if any part of it matches, while null
            // accepts the input unchanged.
            val emojiMatcher: Matcher = emoji.matcher(source)
            if (emojiMatcher.find()) {
                Toast.makeText(context, "不支持输入表情", Toast.LENGTH_LONG).show()
                return ""
            }
            return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard when the view is torn down so it does not stay open after the
        // screen is left.
        hideSoftInput()
    }
}
