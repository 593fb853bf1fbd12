/*
 * Acts as a replayable Compose content lambda that re-renders the practice section for one
 * position with a fixed inflater and view model.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.valmerix.Course.ui

import android.view.LayoutInflater
import androidx.compose.runtime.Composer
import com.valmerix.Course.CourseViewModeln

class CourseComposeContent(
    private val position: Int,
    private val changed: Int,
    private val inflater: LayoutInflater,
    private val viewModel: CourseViewModeln,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The incoming Int is ignored; the flags come from the stored value with its lowest bit
        // set, passed through updateChangedFlags.
        val changedFlags = androidx.compose.runtime.updateChangedFlags(changed or 1)
        renderPracticeSection(position, changedFlags, inflater, composer, viewModel)
    }
}
