/*
 * Closes the help sheet, then tries to open a chat link built from the "support_contact_number"
 * preference, limited to the WhatsApp app, and shows a long toast when nothing on the device can
 * handle that link.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The help sheet's WhatsApp option (kind 4): closes the sheet and opens a WhatsApp chat with the support number. */
class HelpWhatsAppListener(private val kind: Int, private val activity: Activity, private val dialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val number = PreferenceManager.getDefaultSharedPreferences(activity).getString("support_contact_number", "") ?: ""
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$number"))
        // With the package pinned, resolveActivity finds no handler when WhatsApp is missing, so
        // the toast branch runs instead of a browser opening the link.
        intent.setPackage("com.whatsapp")
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, "Please install WhatsApp to use this", Toast.LENGTH_LONG).show()
        }
    }
}
