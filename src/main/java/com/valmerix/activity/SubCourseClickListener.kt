package com.valmerix.activity

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course

/**
 * A bundleId of 0 marks a plain course, which is passed to f0.openCourse. Any other value opens the bundle.
 * Positions outside courses are ignored.
 */
class SubCourseClickListener(private val activity: SubCourseActivity__, private val courses: ArrayList<Course>) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (position > -1 && position < courses.size) run {
            val course = courses[position]
            if (course.bundleId != 0) {
                activity.openBundle(course.bundleId)
            } else {
                kotlin.jvm.internal.f0.openCourse(activity.context, course.courseId)
            }
        }
    }
}
