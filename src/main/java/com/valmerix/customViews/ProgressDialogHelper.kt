package com.valmerix.customViews

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.TextView
import com.valmerix.R
import com.valmerix.util.ProgressWheel

/**
 * The app's one blocking progress dialog: a spinning wheel with a message, dimmed behind, not
 * cancellable. show() replaces any dialog still showing; dismiss() and its other names close it.
 */
object ProgressDialogHelper {
    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var tvProgress: TextView? = null
    @JvmField
    var progressText: TextView? = null

    /** True while the dialog is on screen. */
    @get:JvmName("isShowingNow")
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    @JvmStatic
    fun isShowing(): Boolean = dialog?.isShowing == true

    @JvmStatic
    fun isDialogShowing(): Boolean = isShowing()

    @JvmStatic
    fun show(context: Context?) {
        show(context, context?.getString(R.string.loading_))
    }

    @JvmStatic
    fun show(context: Context?, message: String?) {
        if (context == null) return
        // A dialog cannot attach to a finishing activity.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        dismiss()
        try {
            val d = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
            d.setContentView(R.layout.dialog_progress)
            tvProgress = d.findViewById(R.id.tvProgress)
            progressText = d.findViewById(R.id.progress)
            tvProgress?.text = message ?: ""
            progressText?.text = ""
            d.findViewById<ProgressWheel>(R.id.progress_wheel)?.spin()
            d.window?.let { win ->
                win.attributes.dimAmount = 0.6f
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            d.setCancelable(false)
            d.setCanceledOnTouchOutside(false)
            d.show()
            dialog = d
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showDialog(context: Context?, message: String?) = show(context, message)

    @JvmStatic
    fun showProgress(context: Context?, message: String?) = show(context, message)

    @JvmStatic
    fun showWithMessage(context: Context?, message: String?) = show(context, message)

    @JvmStatic
    fun showDefaultProgress(context: Context?) = show(context)

    /** Changes the message of the dialog that is showing, or shows one with it. */
    @JvmStatic
    fun showMessage(context: Context?, message: String?) {
        if (isShowing()) tvProgress?.text = message ?: "" else show(context, message)
    }

    @JvmStatic
    fun dismiss() {
        try {
            dialog?.let { if (it.isShowing) it.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog = null
        tvProgress = null
        progressText = null
    }

    @JvmStatic
    fun hide() = dismiss()

    @JvmStatic
    fun dismissDialog() = dismiss()

    @JvmStatic
    fun dismissProgress() = dismiss()
}
