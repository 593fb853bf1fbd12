package com.valmerix.Course

import com.valmerix.Course.callbacks.CourseActionCallback

/**
 * Clicks of the course page's composables: tagged rows and cards go to the activity's
 * onCourseAction, content cards as "content".
 */
class CourseClickCallback(private val activity: CourseActivity) : CourseActionCallback, SubCourseItemListener {
    override fun invoke(position: Int, parentPosition: Int) = activity.onCourseAction(position, "content")

    override fun onClick(position: Int, parentPosition: Int, tag: String) = activity.onCourseAction(position, tag)

    override fun onContentClick(position: Int, type: Int) = activity.onCourseAction(position, "content")

    override fun onSubCourseAction(position: Int, tab: String) = activity.onCourseAction(position, tab)
}
