/*
 * Wraps one item id so that calling it sends a "Practice_Attempt" action to the course view model.
 */
package com.valmerix.Course.ui

import com.valmerix.Course.CourseViewModeln

class PracticeAttemptAction(
    private val viewModel: CourseViewModeln,
    private val itemId: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.actionHandler.onAction(itemId, -1, "Practice_Attempt")
    }
}
