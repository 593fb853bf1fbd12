/*
 * Toggles one of two profile lists between its expanded and shortened form on each click: variant
 * 0 drives the timeline and any other variant the enrolled courses. A shared Boolean reference
 * holds the state, a loading dialog is shown, and the matching activity method runs in a coroutine
 * on the main thread within the activity's lifecycle scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Switches the timeline (variant 0) or the enrolled courses (other variants) between
 * showing more and showing less, with a loading dialog while the list reloads.
 */
class ShowMoreLoadClickListener(
    private val flagRef: Ref.BooleanRef,
    private val activity: NewCompProfileActivity,
    private val variant: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (variant) {
            0 -> {
                // timeline
                if (flagRef.element) {
                    // The flag is held by reference, so flipping it here carries over to the next
                    // click and to anyone holding the same ref; starting from true, the first
                    // click sets false and shows more, and the second sets true and shows less.
                    flagRef.element = false
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showMoreTimeline()
                    }
                } else {
                    flagRef.element = true
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showLessTimeline()
                    }
                }
            }
            else -> {
                // enrolled courses
                if (flagRef.element) {
                    flagRef.element = false
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showMoreEnrolledCourses()
                    }
                } else {
                    flagRef.element = true
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showLessEnrolledCourses()
                    }
                }
            }
        }
    }
}
