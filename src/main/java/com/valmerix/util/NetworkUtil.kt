package com.valmerix.util

import android.content.Context

/** The network check for a screen that sets context first. */
object NetworkUtil {
    @JvmField
    var context: Context? = null

    @JvmStatic
    fun isConnected(): Boolean = CommonUtil.isNetworkAvailable(context)
}
