package com.obnevio.general_framework

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.obnevio.general_framework.bean.DriverUserInfoBean

/** The application: keeps its context for the code that has none at hand. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var CONTEXT: Context

        /** The logged-in driver's profile, once fetched. */
        var CURRENT_USER: DriverUserInfoBean? = null
    }
}
