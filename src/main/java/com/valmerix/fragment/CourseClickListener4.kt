/*
 * Click callback for a LearnFragment course list: a click at a valid index passes that course's id
 * to openCourse only when openCourseOnClick is set, and logs an analytics event either way.
 */
package com.valmerix.fragment

import android.view.View

import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course

class CourseClickListener4(private val fragment: LearnFragment, private val courses: List<Course>) :
    ItemClickCallback {
    override fun onItemClick(position: Int, view: View) {
        // Positions outside 0 until courses.size are ignored, and nothing is logged for them.
        if (position > -1 && position < courses.size) {
            fragment.run {
                if (openCourseOnClick) {
                    kotlin.jvm.internal.f0.openCourse(getActivity(), courses[position].getCourseId())
                }
                // Logged with no parameters for every in-range click, after the optional open.
                analytics.logEvent("Sub_courses_for_you_click", null)
            }
        }
    }
}
