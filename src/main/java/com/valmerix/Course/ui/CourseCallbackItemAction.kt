/*
 * Captures a position and sub-index as a no-argument action that passes both to onItemClicked when
 * invoked.
 */
package com.valmerix.Course.ui

import com.valmerix.Course.callbacks.CourseCallbacks

class CourseCallbackItemAction(
    val callbacks: CourseCallbacks,
    val position: Int,
    val subIndex: Int
) : () -> Unit {
    override fun invoke() = callbacks.onItemClicked(position, subIndex)
}
