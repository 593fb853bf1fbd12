/*
 * Shows app dialogs from an Activity. The no-internet notice is handed to CommonUtil, and
 * showErrorDialog builds a dimmed alert from the dialog_alert layout, fills in its title and
 * message, and closes on OK. Any exception while building or showing the dialog is caught and
 * logged rather than thrown.
 */
package androidx.appcompat.widget

import android.app.Activity
import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

object j {

  /** The no-internet message (the app's CommonUtil.showNoInternet). */
  @JvmStatic
  fun showNoInternet(activity: Activity?) = com.valmerix.util.CommonUtil.showNoInternet(activity)

  fun showErrorDialog(activity: Activity?, title: String?, message: String?) {
    try {
      // The activity!! here turns a null activity into an exception, which the catch below logs.
      Log.i("Failure in Activity", "=" + activity!!.localClassName)
      val dialog = Dialog(activity, com.valmerix.R.style.DialogTheme)
      dialog.setContentView(com.valmerix.R.layout.dialog_alert)
      val window = dialog.window
      val layoutParams = window?.attributes
      if (layoutParams != null) {
        layoutParams.dimAmount = 0.6f
      }
      // FLAG_DIM_BEHIND makes the dimAmount set above take effect.
      window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
      dialog.setCanceledOnTouchOutside(false)
      val mTextView = dialog.findViewById<TextView>(com.valmerix.R.id.tvTitleBarText)
      val mText = dialog.findViewById<TextView>(com.valmerix.R.id.tvMessage)
      val btnOk = dialog.findViewById<Button>(com.valmerix.R.id.btnOk)
      // OK only dismisses the dialog; the caller gets no result back.
      btnOk.setOnClickListener { view: View? -> dialog.dismiss() }
      mTextView.text = title
      mText.text = message
      dialog.setCanceledOnTouchOutside(true)
      dialog.show()
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
      Log.e("CRASHED", "ALERT DIALOG: " + e.message)
    }
  }
}
