/*
 * Shows one message passed in as a MessageBean: its title, send time, optional content text and a
 * cover image, with a back button that pops the screen. newInstance stores the bean in the
 * fragment's arguments as a Serializable. initView reads it back from there before filling the
 * views, so instances need to be created through newInstance for the message to be found.
 */
package com.obnevio.general_framework.ui.fragment.message

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.utils.system.SystemUtils
import com.jakewharton.rxbinding3.view.clicks
import com.obnevio.driver.R
import com.obnevio.general_framework.bean.MessageBean
import com.obnevio.general_framework.viewmodel.MainViewModel
import com.obnevio.lib_base.base.BaseFragment
import java.util.concurrent.TimeUnit

class NewMessageDetailFragment : BaseFragment<MainViewModel, ViewDataBinding>() {

    private var message: MessageBean? = null

    companion object {
        /**
         * Bundle key written by newInstance and read back by initView; both sides must use this
         * same constant.
         */
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        fun newInstance(message: MessageBean): NewMessageDetailFragment {
            val fragment = NewMessageDetailFragment()
            val args = Bundle()
            args.putSerializable(KEY_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_common_title).text = "消息详情"
        // Top padding equal to the status bar height keeps the content below the status bar.
        requireView().findViewById<LinearLayout>(R.id.newmessagedetail).setPadding(0,
            SystemUtils.getInstance().getStatusBarHeight(context),0,0)
        message = arguments?.getSerializable(KEY_MESSAGE) as MessageBean
        message?.let { message ->
            requireView().findViewById<TextView>(R.id.tv_message_detail_title).text =
                message.messageTitle
            requireView().findViewById<TextView>(R.id.tv_message_detail_time).text =
                message.messageSendTime

            // The content view is made visible and filled only when messageContent has text. With
            // empty content it keeps whatever visibility the layout gives it.
            if(message.messageContent.isNotEmpty()){
                requireView().findViewById<TextView>(R.id.tv_message_detail_content).isVisible = true
                requireView().findViewById<TextView>(R.id.tv_message_detail_content).text =
                    message.messageContent
            }

            // Glide shows the loading drawable until pictureUrl has loaded, and Glide.with(this)
            // ties the request to this fragment's lifecycle.
            Glide.with(this)
                .load(message.pictureUrl)
                .placeholder(R.drawable.loading)
                .into(requireView().findViewById<ImageView>(R.id.iv_message_detail_cover))
        }
    }

    override fun initData() {
        // Back clicks are throttled to the first one in each second, so a quick double tap calls
        // pop only once.
        requireView().findViewById<LinearLayout>(R.id.ll_common_back).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            pop()
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_message_detail_new
}
