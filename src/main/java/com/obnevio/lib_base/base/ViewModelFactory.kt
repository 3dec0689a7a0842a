package com.obnevio.lib_base.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the screens' view models through their no-argument constructors. */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
