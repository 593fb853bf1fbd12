package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The help sheet's forum option (kind 4): closes the sheet and opens the ask-a-question screen. */
class HelpForumListener(private val kind: Int, private val activity: Activity, private val dialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.startActivity(Intent(activity, ForumActivity1::class.java))
    }
}
