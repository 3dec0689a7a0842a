package com.obnevio.lib_base.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obnevio.lib_base.R
import com.obnevio.lib_base.event.Message
import java.lang.reflect.ParameterizedType
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus
import update.UpdateAppUtils

/**
 * The screens' base: inflates getLayoutResId(), creates VM (the first type argument) through
 * ViewModelFactory, shows the loading dialog and toasts that the view model asks for, then calls
 * initView, initData and startObserve in that order.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : SupportFragment() {

    lateinit var mViewModel: VM
        protected set
    protected var mBinding: DB? = null
    private var dialog: MaterialDialog? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun startObserve() {}

    /** True registers the screen on EventBus from onAttach until onDestroy, for its @Subscribe methods. */
    open fun userEventBus(): Boolean = false

    override fun onAttach(context: Context) {
        if (userEventBus()) EventBus.getDefault().register(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        if (userEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val cls = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(1) as? Class<DB>
        if (cls == null || ViewDataBinding::class.java == cls || !ViewDataBinding::class.java.isAssignableFrom(cls)) {
            return inflater.inflate(getLayoutResId(), container, false)
        }
        mBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UpdateAppUtils.init(requireContext().applicationContext)
        LiveEventBus.config().setContext(context).lifecycleObserverAlwaysActive(true).autoClear(false)
        createViewModel()
        lifecycle.addObserver(mViewModel)
        mViewModel.defUI.showDialog.observe(viewLifecycleOwner, Observer { showLoading() })
        mViewModel.defUI.dismissDialog.observe(viewLifecycleOwner, Observer { dismissLoading() })
        mViewModel.defUI.toastEvent.observe(viewLifecycleOwner, Observer { ToastUtils.showShort(it) })
        mViewModel.defUI.msgEvent.observe(viewLifecycleOwner, Observer { handleEvent(it) })
        initView(savedInstanceState)
        initData()
        startObserve()
    }

    open fun handleEvent(msg: Message) {}

    /** VM is created in this fragment's store, or in the activity's when isShareVM(). */
    open fun isShareVM(): Boolean = false

    private fun createViewModel() {
        val type = javaClass.genericSuperclass as ParameterizedType
        val tClass = type.actualTypeArguments[0] as? Class<*> ?: BaseViewModel::class.java
        val store = if (isShareVM()) requireActivity().viewModelStore else viewModelStore
        mViewModel = ViewModelProvider(store, ViewModelFactory()).get(tClass as Class<ViewModel>) as VM
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isImmersionBarEnabled()) initImmersionBar()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true).init()
    }

    open fun isImmersionBarEnabled(): Boolean = true

    fun showLoading() {
        if (dialog == null) {
            dialog = context?.let {
                MaterialDialog(it)
                    .cancelable(false)
                    .cornerRadius(8f)
                    .customView(R.layout.base_dialog_loading_no_text, noVerticalPadding = true)
                    .lifecycleOwner(this)
                    .maxWidth(R.dimen.dp_120)
            }
        }
        dialog?.show()
    }

    fun dismissLoading() {
        if (dialog?.isShowing == true) dialog?.dismiss()
    }

    /** Opens this app's page in the system settings, where its permissions are granted. */
    fun getAppDetailSettingIntent() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", _mActivity.packageName, null)
        startActivity(intent)
    }
}
