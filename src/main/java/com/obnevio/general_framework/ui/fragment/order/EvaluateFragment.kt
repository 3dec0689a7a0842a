/*
 * Lets the user score an order with a star rating, pick tags tied to that score, type a comment of
 * up to 200 characters, and submit all of it through UserViewModel. initView reads the order
 * arguments, sets up the text box and asks the view model for the tag groups. startObserve stores
 * those groups in assessTagBeans. A rating change then loads the group for that star count into
 * the adapter, and the adapter's listener copies the chosen ids into tagIdList. Submitting sends
 * star, orderSeq, tagIdList and assessContent, and a success sets a fragment result and pops this
 * screen.
 */
package com.obnevio.general_framework.ui.fragment.order

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.AssessCancelTagBean
import com.obnevio.general_framework.bean.TagsDetailInfo
import com.obnevio.general_framework.interfaces.ItemAssessTagListener
import com.obnevio.general_framework.ui.fragment.login.LoginFragment
import com.obnevio.general_framework.ui.fragment.order.adapter.AssessTagAdapter
import com.obnevio.general_framework.util.Tools
import com.obnevio.general_framework.util.setLogin
import com.obnevio.general_framework.viewmodel.UserViewModel
import com.obnevio.general_framework.widget.SpaceItemDecoration
import com.obnevio.lib_base.base.BaseFragment
import com.obnevio.lib_base.network.ResponseThrowable
import com.obnevio.lib_base.widget.RatingBar
import com.xzy.ui.xtoast.XToast
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class EvaluateFragment : BaseFragment<UserViewModel, ViewDataBinding>() {
    private var isEvaluate = false
    /**
     * Star count from the rating bar; it stays 0 until the first rating change, and submit refuses
     * to send while it is 0.
     */
    private var star = 0

    private var orderSeq: String = ""
    private val assessTagAdapter: AssessTagAdapter by lazy { AssessTagAdapter() }
    /**
     * Tags shown for the current star count, rebuilt from the matching group on each rating
     * change.
     */
    var assessTagList: ArrayList<TagsDetailInfo> = arrayListOf()
    /**
     * Selected tag ids that are sent on submit; the adapter listener replaces them all at once,
     * and a rating change empties them.
     */
    private val tagIdList = ArrayList<Int>()
    /**
     * Tag groups, one per star count and read at index star minus one; the list stays empty until
     * the tag request succeeds with a non-empty list.
     */
    var assessTagBeans: List<AssessCancelTagBean> = arrayListOf()
    private var phoneNumber: String = ""
    /**
     * Raw, untrimmed text from the input, updated after every edit and sent as is on submit.
     */
    private var assessContent: String = ""

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)     //状态栏颜色
            .barColor(com.quasavik.kplibrary.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)      //状态栏字体是深色
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResId() = R.layout.fragment_evaluate

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            orderSeq = it.getString("orderSeq", "")
            phoneNumber = it.getString("phoneNumber", "")
            isEvaluate = it.getBoolean("isEvaluate")
        }

        val editText = requireView().findViewById<EditText>(R.id.et_ef_input)
        // The length filter caps input at 200 characters, and the emoji filter can then reject
        // whatever is being inserted.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200), emojiFilter)
        requireView().findViewById<EditText>(R.id.et_ef_input)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // Once the cap is reached, every further edit attempt shows the limit toast
                    // again.
                    if(p0.toString().length >= 200){
                        XToast.showCustomToast(_mActivity,"已达到输入上限")
                    }
                    this@EvaluateFragment.assessContent = p0.toString()
                    // The counter uses the trimmed length, so input "  ab " shows 2/200 while
                    // assessContent keeps the spaces.
                    requireView().findViewById<TextView>(R.id.tv_ef_numbers).text = "${requireView().findViewById<EditText>(R.id.et_ef_input).text.trim().length}/200"
                }
            })

        // 获取评价标签
        mViewModel.getAssessTagList()
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "评价乘客"
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // pops only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe { pop() }

        requireView().findViewById<RecyclerView>(R.id.rv_ef_score).apply {
            this.layoutManager = GridLayoutManager(_mActivity, 2)
            addItemDecoration(SpaceItemDecoration(Tools.dp2px(_mActivity, 10F), 0))
            adapter = assessTagAdapter
        }

        assessTagAdapter.setItemAssessTagListener(object : ItemAssessTagListener {
            // The list is replaced rather than appended to, so tagIdList always equals the
            // adapter's latest reported selection.
            override fun setAssessTag(tagIds: MutableList<Int>) {
                tagIdList.clear()
                tagIdList.addAll(tagIds)
            }
        })

        requireView().findViewById<RatingBar>(R.id.rb_ef_score)
            .setOnRatingChangeListener(object : RatingBar.OnRatingChangeListener {
                override fun onChange(
                    ratingBar: RatingBar?,
                    preCount: Int,
                    curCount: Int
                ) {
                    // Only 5 stars gets its own label; 1 to 4 share one text, and any other value
                    // leaves the label unchanged.
                    when (curCount) {
                        5 -> requireView().findViewById<TextView>(R.id.tv_ef_score).text =
                        "非常满意，无可挑剔"
                        4 -> requireView().findViewById<TextView>(R.id.tv_ef_score).text =
                        "指出乘客问题所在"
                        3 -> requireView().findViewById<TextView>(R.id.tv_ef_score).text =
                        "指出乘客问题所在"
                        2 -> requireView().findViewById<TextView>(R.id.tv_ef_score).text =
                        "指出乘客问题所在"
                        1 -> requireView().findViewById<TextView>(R.id.tv_ef_score).text =
                        "指出乘客问题所在"
                    }
                    requireView().findViewById<RatingBar>(R.id.rb_ef_score).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_ef_score).visibility =
                        View.VISIBLE

                    this@EvaluateFragment.star = curCount

                    // 每个星级对应一组标签
                    val groupId = curCount - 1

                    // Both lists are cleared first, so tags picked under an earlier star count are
                    // never submitted with the new one.
                    tagIdList.clear()
                    assessTagList.clear()

                    // The adapter is refilled only when the groups have loaded and the chosen
                    // group has details; otherwise the tag lists are simply left cleared.
                    if(assessTagBeans != null && !assessTagBeans.isNullOrEmpty() && assessTagBeans[groupId] != null && assessTagBeans[groupId].detailList != null
                        && !assessTagBeans[groupId].detailList.isNullOrEmpty()){
                        assessTagBeans.let {
                            it[groupId]?.detailList?.let { detailList ->
                                assessTagList.addAll(detailList)
                            }
                        }

                        assessTagAdapter.setEmptyTag()
                        assessTagAdapter.setNewData(assessTagList)
                    }
                }
            })

        // 提交
        requireView().findViewById<TextView>(R.id.tv_ef_evaluate).clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                if (star > 0) {
                    // The tag ids and text are optional; only a star count above 0 is needed to
                    // submit.
                    mViewModel.submitOrderStar(
                        star,
                        orderSeq,
                        tagIdList,
                        assessContent
                    )
                } else {
                    XToast.showCustomToast(_mActivity, "请打分")
                }
            }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.apply {
            mAssessTagSuccess.observe(
                this@EvaluateFragment,
                Observer<List<AssessCancelTagBean>> {
                    // An empty or null list is ignored and any earlier groups are kept; a handled
                    // list is set back to null so a later observer does not receive it again.
                    if (it != null && !it.isNullOrEmpty()) {
                        assessTagBeans = it
                        this.mAssessTagSuccess.value = null
                    }
                })

            mAssessTagError.observe(this@EvaluateFragment, Observer<ResponseThrowable> {
                if (it != null) {
                    // For error code 110004, the login flow starts only if no LoginFragment is
                    // already found, so repeated errors do not open a second one; every other
                    // error is shown as a toast.
                    if(it.errorCode == 110004){
                        val loginFragment = findFragment(LoginFragment::class.java)
                        if(loginFragment == null){
                            setLogin(it.errorMsg,_mActivity,this@EvaluateFragment)
                        }
                    }else {
                        XToast.showCustomToast(_mActivity,it.errorMsg)
                    }

                    this.mAssessTagError.value = null
                }
           })

            mSubmitOrderStarSuccess.safeObserve(
                this@EvaluateFragment,
                Observer<String> {
                    if (it != null) {
                        Tools.hideInputMethod(_mActivity)
                        // Request code 1003 is reported with no data before popping, so the caller
                        // can react to the finished evaluation.
                        setFragmentResult(1003,null)
                        pop()
                    }
                })

            mSubmitOrderStarError.safeObserve(
                this@EvaluateFragment,
                Observer<ResponseThrowable> {
                    if (it != null) {
                        // Same handling as the tag-list error: code 110004 starts the login flow
                        // unless a LoginFragment already exists, and any other code is shown as a
                        // toast.
                        if(it.errorCode == 110004){
                            val loginFragment = findFragment(LoginFragment::class.java)
                            if(loginFragment == null){
                                setLogin(it.errorMsg,_mActivity,this@EvaluateFragment)
                            }
                        }else {
                            XToast.showCustomToast(_mActivity,it.errorMsg)
                        }
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // All four LiveData values are reset because the view model can outlive this view, and a
        // recreated fragment would otherwise receive results that were already handled.
        mViewModel.apply {
            mAssessTagSuccess.value = null
            mAssessTagError.value = null

            mSubmitOrderStarSuccess.value = null
            mSubmitOrderStarError.value = null
        }

    }

    companion object {
        /**
         * Only orderSeq and phoneNumber are put in the arguments, so isEvaluate reads false for
         * instances made here.
         */
        fun newInstance(orderSeq: String, phoneNumber: String) =
            EvaluateFragment().apply {
                arguments = Bundle().apply {
                    putString("orderSeq", orderSeq)
                    putString("phoneNumber", phoneNumber)
                }
            }
    }

    /**
     * 表情过滤器
     */
    private val emojiFilter = object : InputFilter {
        // One pattern with three character ranges, checked against each piece of text being
        // inserted.
        private val emoji = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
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
            // find searches the whole inserted chunk, and one match rejects all of it by returning
            // an empty string; for example, pasting text that holds a single match inserts
            // nothing. Returning null keeps the source unchanged.
            val emojiMatcher = emoji.matcher(source)
            return if (emojiMatcher.find()) {
                Toast.makeText(context, "不支持输入表情", Toast.LENGTH_LONG).show()
                ""
            } else {
                null
            }
        }
    }
}
