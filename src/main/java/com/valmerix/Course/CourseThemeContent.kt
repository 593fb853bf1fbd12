/*
 * Hosts CourseScreenContent for the given activity inside a CompositionLocalProvider, building and
 * invoking it anew each time invoke composes.
 */
package com.valmerix.Course

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class CourseThemeContent(
  private val activity: CourseActivity,
) {
  // Shows the course screen without overscroll effects
  @OptIn(ExperimentalFoundationApi::class)
  @Composable
  operator fun invoke() {
    // Providing null for LocalOverscrollConfiguration is what switches the effect off for every
    // scrollable under this provider.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
      CourseScreenContent(activity)()
    }
  }
}
