/*
 * Handles taps on a bottom sheet's buttons, with actionType fixed at construction: 0 cancels the
 * dialog, 1 dismisses it and opens MySavedListActivity, and any other value only dismisses.
 */
package com.valmerix.Course

import android.content.Intent
import android.view.View

import com.valmerix.activity.MySavedListActivity
import com.valmerix.util.AppContextHolder
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetActionListener(val dialog : BottomSheetDialog, val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                dialog.cancel()
            }

            1 -> {
                dialog.dismiss()
                val intent = Intent(AppContextHolder.appContext, MySavedListActivity::class.java)
                // The start goes through AppContextHolder's context rather than an activity, which
                // is why the new-task flag is added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContextHolder.appContext.startActivity(intent)
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
