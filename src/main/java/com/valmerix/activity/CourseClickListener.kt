/*
 * Handles a row tap for one of two fragments, chosen by type. On the learn screen it logs
 * analytics and checks the network. It then either starts RecommendedCourseActivity for the last
 * row, or adds the course id to a JSON set in the fragment's preferences and opens that course.
 * Any other type opens the tapped recommended test. Lists are read from the fragment at tap time,
 * not captured.
 */
package com.valmerix.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.R
import com.valmerix.base.ConnectionUtil
import com.valmerix.callback.ItemClickCallback
import com.valmerix.constant.AppConstants
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecommendedTestFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * [type] 1 casts [fragment] to LearnFragmentNew, anything else to RecommendedTestFragment; a wrong
 * pairing throws ClassCastException. (Type 0, the all-videos list AllVediosOfCourses, was dropped: nothing
 * creates it and the class exists nowhere.)
 */
class CourseClickListener(
    private val fragment: Fragment,
    private val type: Int
) : ItemClickCallback {

    override fun onItemClick(pos: Int, view: View) {
        when (type) {
            1 -> {
                val learnFragment = fragment as LearnFragmentNew
                learnFragment.firebaseAnalytics!!.logEvent("LearnScr_crs_not_viewed", null)
                if (!ConnectionUtil.isNetworkAvailable(learnFragment.requireContext())) {
                    androidx.activity.b.showNoInternet(learnFragment, "requireActivity()")
                } else {
                    val list = learnFragment.allCourses
                    // The last row starts RecommendedCourseActivity instead of a course and leaves
                    // the not-viewed set untouched.
                    if (pos == list.size - 1) {
                        learnFragment.startActivity(Intent(learnFragment.requireActivity(), RecommendedCourseActivity::class.java))
                    } else {
                        val strCourseList2 = learnFragment.preferences?.getString(AppConstants.NOT_VIEWED_COURSES, "")
                        var notViewCourses: LinkedHashSet<String> = LinkedHashSet()
                        val g = Gson()
                        // A null or empty stored string skips parsing. The LinkedHashSet keeps tap
                        // order and drops repeats: stored ["a","b"] plus a tap on "a" stays
                        // ["a","b"], while a tap on "c" gives ["a","b","c"].
                        if (!TextUtils.isEmpty(strCourseList2)) {
                            val setType = object : TypeToken<LinkedHashSet<String>>() {}.type
                            notViewCourses = g.fromJson(strCourseList2, setType)
                        }
                        notViewCourses.add(list[pos].courseId)
                        val sCourses = g.toJson(notViewCourses)
                        val preferences = learnFragment.preferences
                        // With null preferences nothing is saved, though the course still opens.
                        preferences?.edit()?.putString(AppConstants.NOT_VIEWED_COURSES, sCourses)?.apply()
                        kotlin.jvm.internal.f0.openCourseWithImageAndTitle(
                            learnFragment.requireActivity(),
                            list[pos].courseId,
                            list[pos].image,
                            list[pos].title,
                            list[pos].referByText
                        )
                    }
                    // Set after either branch, but never when offline.
                    learnFragment.isDataLoaded2 = true
                }
            }
            else -> {
                val docFragment = fragment as RecommendedTestFragment
                // Logged before the list lookup, so every tap in this branch sends the event.
                docFragment.analytics.logEvent("LearnScr_headerTestScr_recommended_click", null)
                val test = docFragment.recommendedTests[pos]
                kotlin.jvm.internal.f0.openTestInstructionsFromList(docFragment.activity, test.courseId, "", test.testId)
            }
        }
    }
}
