/*
 * Saves the link with the activity's token, then processes it with the activity's intent extras,
 * in that order.
 */
package com.valmerix.activity

import com.valmerix.util.CommonUtil

class SaveAppLinkCoroutine(private val activity: NotificationHandlerActivity, private val link: String) {
    fun run() {
        CommonUtil.saveAppLink(activity, link, activity.token)
        CommonUtil.processAppLink(activity, link, activity.intent.extras)
    }
}
