/*
 * Captures a position as a no-argument action calling onItemClicked with sub-index 0.
 */
package com.valmerix.Course.ui

import com.valmerix.Course.callbacks.CourseCallbacks

class CourseCallbackIndexAction(
    val callbacks: CourseCallbacks,
    val position: Int
) : () -> Unit {
    override fun invoke() = callbacks.onItemClicked(position, 0)
}
