package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.callback.ItemClickCallback
import com.valmerix.util.CourseNavigator

/** A tap on an enrolled course in the Learn tab's get-started sheet: the sheet closes and the course opens. */
class RecommendedCourseCallback(
    private val sheet: BottomSheetDialog?,
    private val fragment: LearnFragmentNew,
    private val blockPosition: Int
) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        val courses = fragment.enrolledCourses ?: return
        if (position < 0 || position >= courses.size) return
        sheet?.dismiss()
        CourseNavigator.openCourse(fragment.requireActivity(), courses[position].courseId)
    }
}
