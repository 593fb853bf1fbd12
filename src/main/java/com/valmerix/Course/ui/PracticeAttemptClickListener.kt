/*
 * Sends a "Practice_Attempt" action for the stored position to the course view model on every
 * click.
 */
package com.valmerix.Course.ui

import android.view.View
import com.valmerix.Course.CourseViewModeln

class PracticeAttemptClickListener(
    private val viewModel: CourseViewModeln,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        viewModel.actionHandler.onAction(position, -1, "Practice_Attempt")
    }
}
