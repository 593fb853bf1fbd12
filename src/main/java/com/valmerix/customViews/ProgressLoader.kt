package com.valmerix.customViews

import android.content.Context

/** The plain progress dialog, as the course screens call it. */
object ProgressLoader {
    @JvmStatic
    fun show(context: Context?) = ProgressDialogHelper.show(context)
}
