package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

/** One of the user's courses tapped under the All search tab opens it. */
class EnrolledCourseListener(private val fragment: CourseListFragment) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (fragment.isAdded) kotlin.jvm.internal.f0.openCourse(fragment.activity, fragment.enrolledCourses[position].getCourseId())
    }
}
