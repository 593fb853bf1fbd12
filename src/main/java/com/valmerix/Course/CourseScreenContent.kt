/*
 * Renders the course scaffold from the activity's view model, routing clicks through a
 * CourseClickCallback built on that same activity.
 */
package com.valmerix.Course

import androidx.compose.runtime.Composable
import com.valmerix.Course.ui.courseScaffold

class CourseScreenContent(
  private val activity: CourseActivity,
) {
  @Composable
  operator fun invoke() {
    courseScaffold(activity.viewModel, CourseClickCallback(activity))
  }
}
