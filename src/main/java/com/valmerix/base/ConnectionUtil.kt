package com.valmerix.base

import android.content.Context
import com.valmerix.util.CommonUtil

/** Network checks as the learn screens call them; they use CommonUtil's check. */
object ConnectionUtil {
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = CommonUtil.isNetworkAvailable(context)

    @JvmStatic
    fun isConnected(context: Context?): Boolean = CommonUtil.isNetworkAvailable(context)

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = CommonUtil.isNetworkAvailable(context)
}

/** True when the device has a connected network. */
fun Context.isNetworkAvailable(): Boolean = CommonUtil.isNetworkAvailable(this)
