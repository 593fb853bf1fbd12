/*
 * Saves each rating message with a score of 5.0, then shows the rate-us dialog once rating_count
 * reaches at least 2.
 */
package com.valmerix.Course

import com.valmerix.Course.callbacks.MessageCallback

class CourseMessageListener(val activity: CourseActivity) : MessageCallback {
    override fun onMessage(msg: String) {
        activity.submitRating(msg, 5.0f)
        val prefs = activity.courseViewModel.defaultPreferences

        if (prefs.getInt("rating_count", 0) >= 2) {
            CourseActivity.rateUsDialog(activity)
        }
    }
}
