package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

/** One of the user's courses tapped under the Docs/Videos search tab opens it. */
class EnrolledCourseClickListener(private val fragment: SearchContentFragment) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (fragment.isAdded) kotlin.jvm.internal.f0.openCourse(fragment.activity, fragment.courseList[position].getCourseId())
    }
}
