package com.obnevio.general_framework.util

/** Settings the network layer reads on every call. */
object Constants {
    /** The API server used when no other is set: this machine. */
    const val DEFAULT_BASE_URL = "http://localhost:8800/"

    /** The API server's address, ending in "/"; the system property api.base.url overrides it. */
    val baseUrl: String
        get() = System.getProperty("api.base.url") ?: DEFAULT_BASE_URL

    /** The headers every request carries: the saved login token, once there is one. */
    val globalHeaders: HashMap<String, Any>
        @JvmName("globalHeaders") get() {
            val headers = HashMap<String, Any>()
            val token = SpUtil.getString("token", "")
            if (token.isNotEmpty()) headers["token"] = token
            return headers
        }

    fun getGlobalHeaders(): HashMap<String, Any> = globalHeaders
}
