package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.util.CourseNavigator

/** A tap on one of the Learn tab's partner (live) courses: that course opens. */
class PartnerCourseClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (position > -1 && position < fragment.liveCourses.size) {
            CourseNavigator.openCourse(fragment.requireActivity(), fragment.liveCourses[position].courseId)
        }
    }
}
