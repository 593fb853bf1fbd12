package com.valmerix.Course.callbacks

/** Receives a message typed or chosen in a course-screen dialog. */
interface MessageCallback {
    fun onMessage(msg: String) {}

    fun showMessage(msg: String) {}
}
