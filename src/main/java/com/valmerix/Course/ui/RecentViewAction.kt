/*
 * Captures a position as a no-argument action calling onItemClickedFrom with -1 and "recentView".
 */
package com.valmerix.Course.ui

import com.valmerix.Course.callbacks.CourseCallbacks

class RecentViewAction(
    val callbacks: CourseCallbacks,
    val position: Int
) : () -> Unit {
    override fun invoke() = callbacks.onItemClickedFrom(position, -1, "recentView")
}
