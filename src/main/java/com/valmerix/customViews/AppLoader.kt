package com.valmerix.customViews

import android.content.Context

/** The progress dialog with a message, as the quiz score screen calls it. */
object AppLoader {
    @JvmStatic
    fun show(context: Context?, message: String?) = ProgressDialogHelper.show(context, message)

    @JvmStatic
    fun dismiss() = ProgressDialogHelper.dismiss()
}
