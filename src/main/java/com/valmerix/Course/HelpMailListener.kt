package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The help sheet's mail option (kind 4): closes the sheet and opens the mail app on a help message. */
class HelpMailListener(private val kind: Int, private val activity: Activity, private val dialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, "Need help")
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }
}
