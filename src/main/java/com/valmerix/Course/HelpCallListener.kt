package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * kind 0: the course rating sheet's "not now" (closes the sheet). Any other kind: the help sheet's
 * call option, which dials the support number.
 */
class HelpCallListener(private val kind: Int, private val activity: Activity, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (kind != 0) {
            val number = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("support_number", "") ?: ""
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        }
    }
}
