/*
 * Click listener that reopens HomeActivity with OPEN_SAVED set to true, then finishes the activity
 * held in AppContextHolder.appContext. The clicked view is not used.
 */
package com.valmerix.util

import android.content.Intent
import android.view.View
import com.valmerix.activity.HomeActivity

class OpenSavedClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(AppContextHolder.appContext, HomeActivity::class.java)
        // CLEAR_TOP removes activities above an existing HomeActivity instead of stacking a new
        // copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("OPEN_SAVED", true)
        AppContextHolder.appContext.startActivity(intent)
        AppContextHolder.appContext.finish()
    }
}
