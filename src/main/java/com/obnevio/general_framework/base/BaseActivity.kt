package com.obnevio.general_framework.base

import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity

/** The activities' base: sets layoutResId as the content, then calls initView and initData. */
abstract class BaseActivity : SupportActivity() {

    abstract val layoutResId: Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        initView(savedInstanceState)
        initData()
    }
}
