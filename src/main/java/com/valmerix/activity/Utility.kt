package com.valmerix.activity

import android.app.Activity
import android.content.Intent

/** Sharing helpers of the plans screen. */
class Utility {
    /** Shares the ask-someone-to-pay link through the chooser. */
    fun shareAskToPayLink(activity: Activity, link: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(send, "Share using"))
    }
}
