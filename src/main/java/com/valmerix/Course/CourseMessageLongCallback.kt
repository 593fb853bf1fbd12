/*
 * Forwards each message to CourseActivity.displayMessage with 2.0f, where the short variant passes
 * 1.0f.
 */
package com.valmerix.Course

import com.valmerix.Course.callbacks.MessageCallback

class CourseMessageLongCallback(val activity: CourseActivity) : MessageCallback {
    override fun showMessage(msg: String) {
        activity.displayMessage(msg, 2.0f)
    }
}
