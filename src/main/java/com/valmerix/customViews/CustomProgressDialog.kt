/*
 * Every call goes to ProgressDialogHelper, so all these names share its single dialog: a dialog
 * shown through one name is closed by dismiss, hide or hideProgressDialog.
 */
package com.valmerix.customViews

import android.content.Context

/** Another name the screens use for the app's progress dialog; it is ProgressDialogHelper's dialog. */
object CustomProgressDialog {
    @JvmStatic
    fun isShowing(): Boolean = ProgressDialogHelper.isShowing()

    @JvmStatic
    fun show(context: Context?) = ProgressDialogHelper.show(context)

    /**
     * A null message shows empty text.
     */
    @JvmStatic
    fun show(context: Context?, message: String?) = ProgressDialogHelper.show(context, message)

    @JvmStatic
    fun showProgressDialog(context: Context?) = ProgressDialogHelper.show(context)

    @JvmStatic
    fun dismiss() = ProgressDialogHelper.dismiss()

    @JvmStatic
    fun hide() = ProgressDialogHelper.dismiss()

    @JvmStatic
    fun hideProgressDialog() = ProgressDialogHelper.dismiss()
}
