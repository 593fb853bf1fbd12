/*
 * Forwards each message to CourseActivity.displayMessage with 1.0f, where the long variant passes
 * 2.0f.
 */
package com.valmerix.Course

import com.valmerix.Course.callbacks.MessageCallback

class CourseMessageShortCallback(val easyShowMessage: CourseActivity) : MessageCallback {
    override fun showMessage(msg: String) {
        easyShowMessage.displayMessage(msg, 1.0f)
    }
}
