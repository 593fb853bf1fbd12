/*
 * On HTTP 200 with a non-empty body, refills LearnFragmentNew's liveCourses with the courses not
 * marked hidden, refreshes notesAdapter and sets the section title, showing the section only when
 * a course remains.
 */
package com.valmerix.fragment

import com.valmerix.databinding.LearnFragmentBinding
import android.view.View
import com.valmerix.datamodels.Course
import java.net.HttpURLConnection
import retrofit2.Response

class PartnerCoursesResponseHandler(private val learnFragmentNew: LearnFragmentNew) :
    (Any?) -> Unit {
    override fun invoke(response: Any?) {
        // The response arrives untyped, so this unchecked cast assumes a
        // Response<ArrayList<Course>>.
        response as Response<ArrayList<Course>>
        if (response.code() == HttpURLConnection.HTTP_OK) {
            val courses = response.body()
            // A null or empty body returns before the clear below, so the courses shown earlier
            // stay.
            if (courses == null || courses.size == 0) return

            learnFragmentNew.liveCourses?.clear()
            val partnerCourses = learnFragmentNew.liveCourses

            for (course in courses) {
                if (course.isHidden() || partnerCourses == null) continue
                partnerCourses.add(course)
            }

            // The list was refilled in place, so the adapter is notified afterwards; the title
            // reads categoryName, e.g. "Physics" gives "Physics Partner Courses".
            learnFragmentNew.notesAdapter?.notifyDataSetChanged()
            (learnFragmentNew.requireBinding() as LearnFragmentBinding).partnerCoursesTitle.text =
                learnFragmentNew.categoryName + " Partner Courses"

            if (partnerCourses!!.isNotEmpty()) {
                (learnFragmentNew.requireBinding() as LearnFragmentBinding).partnerCoursesContainer.visibility = View.VISIBLE
                (learnFragmentNew.requireBinding() as LearnFragmentBinding).partnerCoursesTitle.visibility = View.VISIBLE
            } else {
                (learnFragmentNew.requireBinding() as LearnFragmentBinding).partnerCoursesContainer.visibility = View.GONE
                (learnFragmentNew.requireBinding() as LearnFragmentBinding).partnerCoursesTitle.visibility = View.GONE
            }

            partnerCourses.size
        }
    }
}
