package com.valmerix.util

import android.app.Activity
import com.valmerix.callback.DialogCallback
import com.valmerix.commondialog.ConfirmDialog

/** The exit prompt of the login screen, shown over currentActivity. */
object DialogUtil {
    @JvmField
    var currentActivity: Activity? = null

    /** Offers one-tap Google sign-in before leaving; the other choice exits. */
    @JvmStatic
    fun showExitDialog(callback: DialogCallback?) {
        val activity = currentActivity ?: return
        ConfirmDialog(activity).show(
            null,
            "Sign in with Google in one tap and start learning.",
            "Continue with Google",
            "Exit",
            true,
            object : ConfirmDialog.CommonDialogListener {
                override fun onPositiveClick() {
                    callback?.onPositiveClick()
                }

                override fun onNegativeClick() {
                    callback?.onNegativeClick()
                }
            })
    }
}
