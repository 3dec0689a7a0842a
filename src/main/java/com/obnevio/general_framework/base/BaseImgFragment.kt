/*
 * Supplies a generic base fragment that builds its data binding and ViewModel from the subclass's
 * type arguments. It then runs a fixed setup sequence in onViewCreated: SDK setup, the one-time
 * lazy-load check, ViewModel creation and lifecycle registration, wiring of the ViewModel's shared
 * UI events, and finally the initView, initData and startObserve hooks. One loading dialog is
 * shared by the ViewModel's show and dismiss events and by the Luban compression callbacks.
 * Compressed images reach subclasses through imgCompressSuccess. Overridable flags let subclasses
 * opt into EventBus registration, double-back exit, activity-scoped ViewModels and the immersive
 * status bar.
 */
package com.obnevio.general_framework.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.jpush.android.api.JPushInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.pictures.AndroidQTransformUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obnevio.driver.R
import com.obnevio.general_framework.App
import com.obnevio.general_framework.ui.fragment.authentication.ossuploadutils.AppOssUploadUtil
import com.obnevio.lib_base.base.BaseViewModel
import com.obnevio.lib_base.base.ViewModelFactory
import com.obnevio.lib_base.event.Message
import com.obnevio.lib_base.util.FileUtils
import com.tencent.bugly.crashreport.CrashReport
import com.xzy.ui.xtoast.XToast
import java.io.File
import java.lang.reflect.ParameterizedType
import java.util.Locale
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.LogUtils
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import update.UpdateAppUtils

/**
 * Reflection reads type argument 0 as the ViewModel class and type argument 1 as the binding class
 * from the direct generic superclass, so a subclass must extend this class directly with concrete
 * type arguments.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
abstract class BaseImgFragment<VM : BaseViewModel, DB : ViewDataBinding> : SupportFragment(),
    AppOssUploadUtil.CallbackOss {

    /**
     * Assigned in createViewModel during onViewCreated; reading it before then throws because it
     * is lateinit.
     */
    lateinit var mViewModel: VM
        protected set
    /**
     * Stays null when DB is ViewDataBinding itself or is not a binding subclass, because in that
     * case the layout is inflated without data binding.
     */
    protected var mBinding: DB? = null
    /**
     * Built on the first showLoading call and reused for every later call.
     */
    private var dialog: MaterialDialog? = null

    open fun isMainFragment(): Boolean = false

    open fun userEventBus(): Boolean = false

    /**
     * 双击返回事件
     */
    private val WAIT_TIME = 2000L
    /**
     * Time of the last back press on a main fragment; starting at 0 means the first press always
     * takes the toast branch.
     */
    private var TOUCH_TIME: Long = 0

    //是第一次加载
    private var isFirst: Boolean = true

    /**
     * Example: presses at 10000 ms and 11500 ms are 1500 ms apart, under the 2000 ms window, so
     * the activity finishes. A press at 12500 ms after one at 10000 ms would instead reset the
     * timer and toast again.
     */
    override fun onBackPressedSupport(): Boolean {
        if (isMainFragment()) {
            if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                _mActivity.finish()
            } else {
                TOUCH_TIME = System.currentTimeMillis()
                XToast.showCustomToast(_mActivity, this@BaseImgFragment.resources.getString(R.string.exit_again))
            }
            // Returning true consumes the press so the fragment stack is not popped on the first
            // tap.
            return true
        }
        return super.onBackPressedSupport()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onAttach(context: Context) {
        // Registers before super.onAttach and unregisters in onDestroy, so each attach/destroy
        // cycle registers once when userEventBus returns true.
        if (userEventBus()) {
            EventBus.getDefault().register(this)
        }

        super.onAttach(context)
    }

    override fun onDestroy() {
        if (userEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }


    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Reads the second type argument to choose the inflation path.
        val cls: Class<DB> = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<DB>)

        // Example: a subclass declared with DB = ViewDataBinding takes this plain inflate branch
        // and leaves mBinding null.
        if (ViewDataBinding::class.java == cls || !ViewDataBinding::class.java.isAssignableFrom(cls)) {
            return inflater.inflate(getLayoutResId(), container, false)
        }
        mBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UpdateAppUtils.init(App.CONTEXT)
        CrashReport.initCrashReport(App.CONTEXT, "YOUR_BUGLY_APP_ID", false)
        initAndroidAutoSize()
        initLiveEventBus()
        //调试模式
        JPushInterface.setDebugMode(true)
        JPushInterface.init(context)
        // onVisible also runs in onResume; the isFirst flag keeps lazyLoadData to at most one
        // call.
        onVisible()
        // Order matters: the ViewModel must exist before it is added as a lifecycle observer and
        // before registorDefUIChange observes its defUI events, and initView and initData may then
        // use mViewModel.
        createViewModel()
        lifecycle.addObserver(mViewModel)
        registorDefUIChange()
        initView(savedInstanceState)
        initData()
        startObserve()
    }

    private fun initLiveEventBus() {
        LiveEventBus
            .config()
            .setContext(context)
            .lifecycleObserverAlwaysActive(true)
            // true 先将得到消息的observer自动解绑，在BUS.destory使用更加彻底。不影响其他observer
            .autoClear(false)
    }

    fun initAndroidAutoSize() {
        AutoSize.initCompatMultiProcess(context)
        AutoSizeConfig.getInstance()
                //是否让插件对MiniLoader框架的Fragment进行适配, 如果将值设置为 true, 则可不必调用 {@link #setAutoSize(boolean, Fragment)}
                //无论将此参数设置为 true 还是 false , 如果你的项目中有自定义 MiniLoader 的 Fragment 的基类, 都需要调用 @{@link #setAutoSize(boolean, Fragment)}
                //让插件知道需要对哪些自定义 Fragment 进行适配
                .setExcludeFontScale(true)
                .setCustomFragment(false)
                .setOnAdaptListener(object : onAdaptListener {
                    override fun onAdaptBefore(target: Any, activity: Activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.javaClass.name))
                    }

                    override fun onAdaptAfter(target: Any, activity: Activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.javaClass.name))
                    }
                })
    }

    open fun startObserve() {

    }


    override fun onResume() {
        super.onResume()
        onVisible()
    }

    private fun onVisible() {
        //当前Fragment是show的，是第一次初始化的，然后 它的宿主Activity 处于onStart之后（保证View已经初始化），
        // 避免出现 "Fragment not attached to Activity" 的错误
        val currentState = lifecycle.currentState
        // Only the STARTED state passes. During onViewCreated the fragment lifecycle is normally
        // earlier, so the first successful check usually comes from onResume, before the resume
        // event has been dispatched.
        if (currentState == Lifecycle.State.STARTED && isFirst) {
            lazyLoadData()
            isFirst = false
        }
    }

    /**
     * 懒加载数据
     */
    open fun lazyLoadData() {

    }

    /**
     * 注册 UI 事件
     */
    private fun registorDefUIChange() {

        // Bound to viewLifecycleOwner, so these observers detach when the view is destroyed and
        // are added again on the next onViewCreated.
        mViewModel.defUI.showDialog.observe(viewLifecycleOwner, Observer {
            showLoading()
        })

        mViewModel.defUI.dismissDialog.observe(viewLifecycleOwner, Observer {
            dismissLoading()
        })

        mViewModel.defUI.toastEvent.observe(viewLifecycleOwner, Observer {
            ToastUtils.showShort(it)
        })

        mViewModel.defUI.msgEvent.observe(viewLifecycleOwner, Observer {
            handleEvent(it)
        })

    }

    open fun handleEvent(msg: Message) {
    }

    fun showLoading() {
        if (dialog == null) {
            // If context is null on the first call, dialog stays null and nothing is shown; a
            // later call retries the construction.
            dialog =  context?.let {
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
        // Dismisses only while the dialog exists and is showing, so a stray dismiss event before
        // any showLoading does nothing.
        if (dialog != null && dialog?.isShowing!!) {
            dialog?.dismiss()
        }
    }

    /**
     * ViewModel 是否属于Activity 作用域
     */
    open fun isShareVM(): Boolean {
        return false
    }

    private fun createViewModel() {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            // Falls back to BaseViewModel when the first type argument is not a plain Class, for
            // example a parameterized type.
            var tp = type.actualTypeArguments[0]
            var tClass = tp as? Class<*>
            if (tClass == null) {
                tClass = BaseViewModel::class.java
            }
            // With isShareVM true, the host activity's store is used so fragments of that activity
            // receive the same instance; the !! throws if the fragment has no activity.
            mViewModel =
                    ViewModelProvider(
                        if (isShareVM()) activity!!.viewModelStore else viewModelStore,
                        ViewModelFactory()
                    )
                            .get(tClass as Class<ViewModel>) as VM
        }
    }

    /**
     * 入栈后触发
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
    }

    /**
     * 初始化沉浸式
     */
    open fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .keyboardEnable(true).init()
    }

    /**
     * 是否可以实现沉浸式，默认true。当设置true时设置沉浸式
     */
    open fun isImmersionBarEnabled(): Boolean = true


    /**
     * 进入设备权限设置页面
     */
    fun getAppDetailSettingIntent() {
        // NEW_TASK lets the settings screen be started from the activity's context in its own
        // task.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        when {
            // On API 9 and above, the system settings page is opened on this package's details
            // using a package URI.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", _mActivity.packageName, null)

            }
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO -> {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName(
                        "com.android.settings",
                        "com.android.settings.InstalledAppDetails"
                )
                intent.putExtra("com.android.settings.ApplicationPkgName", _mActivity.packageName)
            }
        }
        startActivity(intent)
    }

    /**
     * Callers fill this list before calling getLubanMethod; AndroidQTransformUtils turns the
     * photos into the inputs Luban compresses.
     */
    var resultPhotos: ArrayList<Photo> = ArrayList()

    fun getLubanMethod(type: Int, folderName: String) {
        // ignoreBy(300) leaves images under Luban's 300 KB threshold uncompressed. The loading
        // dialog spans the run, and onSuccess reports each output file with the caller's type
        // unchanged so a subclass can match results to requests.
        Luban.with(_mActivity)
                .load(AndroidQTransformUtils.getCompressPicturesList(_mActivity, resultPhotos)).ignoreBy(300)
                .setTargetDir(FileUtils.getFilePath(_mActivity, folderName))
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        showLoading()
                    }

                    override fun onSuccess(file: File) {
                        dismissLoading()
                        imgCompressSuccess(file, type)
                    }

                    // Errors only close the dialog; subclasses are not notified.
                    override fun onError(e: Throwable) {
                        dismissLoading()
                    }
                }).launch()
    }

    /**
     * Does nothing by default; the listener passes a non-null file, though the parameter type
     * allows null.
     */
    open fun imgCompressSuccess(file: File?, type: Int) {
    }
}
