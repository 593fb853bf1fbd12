/*
 * Routes list item clicks by position, with the type choosing which fragment's list the position
 * refers to. Type 1 reads ExploreFragment's courseItems and type 2 reads LearnFragmentNew's
 * liveCourses. Every other type reads RecentTestsFragment's courseList. Each path passes the
 * chosen course's data to f0. The fragment is cast without a check, so a type that does not match
 * the fragment, or a null fragment, throws at the cast.
 */
package com.valmerix.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valmerix.util.CommonUtil
import com.valmerix.callback.ItemClickCallback
import com.valmerix.model.AllCourse
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.f0

class ItemClickHandler(private val fragment: Fragment?, private val type: Int) : ItemClickCallback {
    override fun onItemClick(i: Int, view: View?) {
        when (type) {
            // Type 0 (a PopularFragment's list, event TeacherProfile_Courses) is dropped: nothing creates this
            // handler with type 0 and no current screen holds that fragment.
            1 -> {
                val exploreFragment = fragment as ExploreFragment
                // Positions below 0, or at or past the end of the list, are ignored, so a click
                // reporting -1 or a stale position does nothing.
                if (i > -1 && i < exploreFragment.courseItems.size) {
                    f0.openCourse(
                        exploreFragment.activity,
                        exploreFragment.courseItems[i].courseId.toString()
                    )
                }
            }
            2 -> {
                val learnFragmentNew = fragment as LearnFragmentNew
                val activity: FragmentActivity = learnFragmentNew.requireActivity()
                // Without a network the position is never checked or looked up, and the course
                // data is only read once a network is available.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    androidx.activity.b.showNoInternet(learnFragmentNew, "requireActivity()")
                } else if (i > -1 && i < learnFragmentNew.liveCourses.size) {
                    val course = learnFragmentNew.liveCourses[i]
                    f0.openCourseWithImageAndTitle(
                        learnFragmentNew.requireActivity(), course.courseId,
                        course.image,
                        course.title,
                        course.courseType
                    )
                }
            }
            else -> {
                val recentTestsFragment = fragment as RecentTestsFragment
                if (i > -1 && i < recentTestsFragment.courseList.size) {
                    f0.openCourse(
                        recentTestsFragment.activity,
                        recentTestsFragment.courseList[i].courseId
                    )
                }
            }
        }
    }
}
