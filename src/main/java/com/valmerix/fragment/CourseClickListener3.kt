/*
 * Handles a tap on a subscribed course in LearnFragmentNew: a position inside subscribedCourses
 * re-enables the tapped view, hands that course's id to openCourse and logs an analytics event.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course

class CourseClickListener3(
    private val learnFragment: LearnFragmentNew,
    private val subscribedCourses: List<Course>
) : ItemClickCallback {

    override fun onItemClick(itemPosition: Int, view: View) {
        // Positions outside 0 until size are ignored.
        if (itemPosition > -1 && itemPosition < subscribedCourses.size) {
            view.apply {
                isClickable = true
                isEnabled = true
            }
            kotlin.jvm.internal.f0.openCourse(learnFragment.activity, subscribedCourses[itemPosition].getCourseId())
            learnFragment.firebaseAnalytics.logEvent("Sub_courses_for_you_click", null)
        }
    }
}
