/*
 * Handles a tap on DiscussTabFragment's course results only while the fragment is added; the last
 * index switches SearchResultActivity to tab 1, and any other index passes that course's id to
 * f0.openCourse.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.activity.SearchResultActivity
import com.valmerix.callback.ItemClickCallback
import kotlin.jvm.internal.f0

class SearchResultClickListener(private val fragment: DiscussTabFragment) : ItemClickCallback {

    override fun onItemClick(index: Int, v: View?) {
        with(fragment) {
            if (isAdded) {
                if (index == fragment.courseList.size - 1) {
                    SearchResultActivity.selectTab(1)
                } else {
                    f0.openCourse(activity, courseList[index].courseId)
                }
            }
        }
    }
}
