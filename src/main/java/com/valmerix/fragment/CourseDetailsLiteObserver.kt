/*
 * Observer that fills the first course slot on LearnFragmentNew from a CourseDetailsObject, then
 * unregisters itself from discussTabViewModel's courseDetailsLiveData, so each registration
 * handles one emission. Non-empty contents show the container, the header and the first slot, set
 * the title and subtitle, and attach a horizontal CourseContentAdapter to rvFirstCourse. A null
 * response changes no views but still unregisters.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CourseContentAdapter
import com.valmerix.datamodels.CourseContent
import com.valmerix.datamodels.CourseDetailsObject

class CourseDetailsLiteObserver(private val fragment: LearnFragmentNew) : Observer<Any?> {

    override fun onChanged(response: Any?) {
        // Any other non-null type throws ClassCastException here.
        val courseDetailsObject = response as CourseDetailsObject?
        with(fragment) {
            if (courseDetailsObject != null) {
                // With no contents, the first slot is hidden, and the shared courses header too
                // unless the second or third slot is showing.
                if (courseDetailsObject.contents == null || courseDetailsObject.contents.size == 0) {
                    if (binding.coursesSection.secondCourseLayout.visibility != View.VISIBLE
                        && binding.coursesSection.thirdCourseLayout.visibility != View.VISIBLE) {
                        binding.coursesHeader.visibility = View.GONE
                    }
                    binding.coursesSection.firstCourseLayout.visibility = View.GONE
                } else {
                    binding.coursesSection.coursesContainer.visibility = View.VISIBLE
                    binding.coursesHeader.visibility = View.VISIBLE
                    binding.coursesSection.firstCourseLayout.visibility = View.VISIBLE
                    // The course id fills both id arguments, and the category id and name come
                    // from the fragment.
                    val z = CourseContentAdapter(
                        courseDetailsObject, activity,
                        courseDetailsObject.contents as ArrayList<CourseContent?>?,
                        courseDetailsObject.course.courseId,
                        courseDetailsObject.course.courseId,
                        categoryId, categoryName,
                        courseDetailsObject.course.title,
                        courseDetailsObject.courseType,
                        courseDetailsObject.isPurchased,
                        courseDetailsObject.isSubscribed
                    )
                    binding.coursesSection.tvFirstCourseTitle.text = courseDetailsObject.course.title
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the subtitle
                    // instead of showing an empty line.
                    if (TextUtils.isEmpty(courseDetailsObject.subtitle)) {
                        binding.coursesSection.tvFirstCourseSubtitle.visibility = View.GONE
                    } else {
                        binding.coursesSection.tvFirstCourseSubtitle.visibility = View.VISIBLE
                        binding.coursesSection.tvFirstCourseSubtitle.text = courseDetailsObject.subtitle
                    }
                    // Horizontal and not reversed, so the contents scroll sideways in their list
                    // order.
                    val linearLayoutManager = LinearLayoutManager(
                        activity, LinearLayoutManager.HORIZONTAL, false
                    )
                    binding.coursesSection.rvFirstCourse.layoutManager = linearLayoutManager
                    binding.coursesSection.rvFirstCourse.adapter = z
                }
            }
            // Runs after both branches and for a null response too, so later emissions never reach
            // this observer; it must be added again to react again. Throws if discussTabViewModel
            // is null.
            discussTabViewModel!!.courseDetailsLiveData.removeObserver(this@CourseDetailsLiteObserver)
        }
    }
}
