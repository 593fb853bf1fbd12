/*
 * Forwards each message to CourseActivity.displayMessage with a fixed second argument of 4f.
 */
package com.valmerix.Course

import com.valmerix.Course.callbacks.MessageCallback

class CourseToast4Callback(private val activity: CourseActivity) : MessageCallback {
    override fun showMessage(msg: String) {
        activity.displayMessage(msg, 4f)
    }
}
