/*
 * Handles a tap on a search result: while the fragment is attached, it passes the tapped entry's
 * course id from searchCourses to f0.openCourse.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

class CourseItemClickListener(private val listFragment: CourseListFragment) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (listFragment.isAdded)
            kotlin.jvm.internal.f0.openCourse(
                listFragment.activity,
                listFragment.searchCourses[position].getCourseId()
            )
    }
}
