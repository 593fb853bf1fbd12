package com.valmerix.fragment

import android.os.Bundle
import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course
import com.valmerix.util.CourseNavigator

/** A tap on a course of the Learn tab's course grid: the tap is logged and the course opens. */
class LearnItemClickHandler(private val mode: Int, private val courses: List<Course?>, private val fragment: LearnFragmentNew) :
    ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (position < 0 || position >= courses.size) return
        val course = courses[position] ?: return
        val bundle = Bundle()
        bundle.putString("Clicked_Index", "" + position)
        fragment.firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle)
        CourseNavigator.openCourse(fragment.requireActivity(), course.courseId)
    }
}
