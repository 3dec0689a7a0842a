/*
 * Item-child click listener for a quick adapter whose handler body is empty, so any child click
 * does nothing.
 */
package com.obnevio.general_framework.ui.fragment.main

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

internal object InitAdapterItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
