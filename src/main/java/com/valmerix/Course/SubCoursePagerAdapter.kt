package com.valmerix.Course

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/** SubCourseActivity's pages, with the tab titles they were added with. */
class SubCoursePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    CoursePagerAdapter(fragmentManager, lifecycle) {
    fun getPageTitle(position: Int): String = titles[position]
}
