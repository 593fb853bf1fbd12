package com.valmerix.util

import android.content.Context

/** A message dialog; the same as AlertUtil.showMessage. */
object MessageUtil {
    @JvmStatic
    fun showMessage(context: Context?, message: String?) = AlertUtil.showMessage(context, message)
}
