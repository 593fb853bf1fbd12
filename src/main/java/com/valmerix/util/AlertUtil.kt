package com.valmerix.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.ConfirmDialog

/** Message and login-prompt dialogs; dismissAll closes every one still open. */
object AlertUtil {
    private val shown = ArrayList<Dialog>()

    private fun keep(dialog: Dialog?) {
        if (dialog != null) shown.add(dialog)
    }

    /** A message with an OK button. */
    @JvmStatic
    fun showMessage(context: Context?, message: String?) {
        if (context == null) return
        val dialog = CommonDialog(context)
        dialog.show(null, message, context.getString(android.R.string.ok), true) {}
        keep(dialog.dialog)
    }

    @JvmStatic fun showMessageDialog(context: Context?, message: String?) = showMessage(context, message)

    /** An alert; an empty message asks the user to verify their account first. */
    @JvmStatic
    fun showAlert(context: Context?, message: String?) =
        showMessage(context, if (message.isNullOrEmpty()) "Please verify your account to continue." else message)

    /** Asks the user to log in; Login opens the login screen. An empty message uses the default text. */
    @JvmStatic
    fun showLoginDialog(context: Context?, message: String?) {
        if (context == null) return
        val dialog = ConfirmDialog(context)
        dialog.show(
            null,
            if (message.isNullOrEmpty()) "Please log in to continue." else message,
            "Login",
            context.getString(android.R.string.cancel),
            true,
            object : ConfirmDialog.CommonDialogListener {
                override fun onPositiveClick() {
                    val intent = CommonUtil.screenIntent(context, "activity.LoginActivity")
                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            })
        keep(dialog.dialog)
    }

    @JvmStatic fun showLoginPrompt(context: Context?, message: String?) = showLoginDialog(context, message)

    @JvmStatic
    fun dismissAll() {
        for (dialog in shown) {
            try {
                if (dialog.isShowing) dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        shown.clear()
    }
}
