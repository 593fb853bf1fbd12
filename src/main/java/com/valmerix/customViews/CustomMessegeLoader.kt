package com.valmerix.customViews

import android.content.Context

/** The progress dialog as the sub-course screen calls it. */
object CustomMessegeLoader {
    @JvmStatic
    fun isShowing(): Boolean = ProgressDialogHelper.isShowing()

    @JvmStatic
    fun show(context: Context?) = ProgressDialogHelper.show(context)

    @JvmStatic
    fun dismiss() = ProgressDialogHelper.dismiss()
}
