package com.obnevio.general_framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import me.yokeyword.fragmentation.SupportFragment

/**
 * The base of the screens that need no view model: inflates getLayoutResId(), then calls initView
 * and initData; the status bar is styled by initImmersionBar each time the screen shows.
 */
abstract class BaseFragment : SupportFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initData()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        initImmersionBar()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true).init()
    }
}
