/*
 * Opens the course at the clicked position of the fragment's course list, using the host activity
 * and that course's id; the position must be within the list.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course

class CourseClickListener2(fragment: DiscussTabFragment) : ItemClickCallback {
    val fragment: DiscussTabFragment

    init {
        this.fragment = fragment
    }

    override fun onItemClick(pos: Int, view: View?) {
        val c: Course = fragment.courses.get(pos)
        kotlin.jvm.internal.f0.openCourse(fragment.hostActivity, c.courseId)
    }
}
