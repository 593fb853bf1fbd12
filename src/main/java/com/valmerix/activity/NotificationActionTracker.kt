package com.valmerix.activity

import com.valmerix.util.CommonUtil

/** Logs which notification was acted on (run on the IO dispatcher by NotificationHandlerActivity). */
class NotificationActionTracker(activity: NotificationHandlerActivity, notificationName: String?) {
    init {
        CommonUtil.trackPushClick(activity, notificationName)
    }
}
