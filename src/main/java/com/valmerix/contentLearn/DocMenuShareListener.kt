/*
 * Routes a share tap by kind. Kind 0 closes the menu popup and leaves the sharing to
 * shareDirectly. Any other kind closes the share dialog, logs the tap, and sends the content's
 * title and link as plain text to the one app package set on the intent.
 */
package com.valmerix.contentLearn

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.valmerix.activity.DocViewerActivity

/**
 * kind 0: the document menu's share (closes the menu and shares). Any other kind is the share
 * dialog's WhatsApp button.
 */
class DocMenuShareListener(private val activity: DocViewerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            activity.popupWindow.dismiss()
            activity.shareDirectly()
            return
        }
        activity.alertDialog.dismiss()
        activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_whatsapp", null)
        // details may be null, and each absent part becomes an empty string, so the text is then
        // just the newline.
        val details = activity.mContVModel.contentDetails.value
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
            .putExtra(Intent.EXTRA_TEXT, (details?.getTitle() ?: "") + "\n" + (details?.getLink() ?: ""))
        // startActivity throws ActivityNotFoundException when no installed app matches the
        // package-limited intent, and the toast is shown instead.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show()
        }
    }
}
