package com.valmerix.fragment

import com.valmerix.datamodels.Course
import com.valmerix.viewmodels.CourseDataViewModel

/**
 * A my-courses card's data arrived (LearnCourseClickListener mode 0): the list shows the course at
 * the front, the observer is dropped, and the course opens.
 */
class CourseDataHandler(
    private val fragment: LearnFragmentNew,
    private val course: Course,
    private val viewModel: CourseDataViewModel
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        viewModel.courseLiveData.removeObservers(fragment)
        fragment.courseCardAdapter?.notifyDataSetChanged()
        if (fragment.isAdded)
            kotlin.jvm.internal.f0.openCourseWithImageAndTitle(fragment.requireActivity(), course.courseId, course.image, course.title, course.getCourseType())
    }
}
