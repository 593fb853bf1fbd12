package com.valmerix.customViews

import android.content.Context

/** The progress dialog with a message, as the search and learn screens call it. */
object LoadingDialog {
    @JvmStatic
    fun show(context: Context?, message: String?) = ProgressDialogHelper.show(context, message)

    @JvmStatic
    fun dismiss() = ProgressDialogHelper.dismiss()
}
