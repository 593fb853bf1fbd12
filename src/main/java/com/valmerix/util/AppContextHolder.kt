package com.valmerix.util

import android.app.Activity
import android.app.Dialog

/** The activity on screen (set by BaseActivity when it resumes, or by a screen itself), and a dialog it shows. */
object AppContextHolder {
    @JvmField
    var currentActivity: Activity? = null

    @JvmField
    var dialog: Dialog? = null

    /** The activity on screen; fails when none has been set. */
    @JvmStatic
    val appContext: Activity
        get() = currentActivity ?: throw IllegalStateException("No activity is on screen")

    /** Shares the app from the activity on screen. */
    @JvmStatic
    fun share() = CommonUtil.shareApp(currentActivity)
}
