package com.valmerix.activity

import android.widget.RemoteViews

/** The API 24 call of the timer notification's view (R8 outlines calls of newer APIs), as MyFirebaseMessagingService makes it. */
object RemoteViewHelper {
    @JvmStatic
    fun updateTimerView(remoteViews: RemoteViews, viewId: Int) {
        remoteViews.setChronometerCountDown(viewId, true)
    }
}
