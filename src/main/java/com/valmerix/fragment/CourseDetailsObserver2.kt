/*
 * Fills the Learn tab's second course slot from the first course-details update it gets, then
 * stops observing. An update with contents shows the course title, an optional subtitle and a
 * horizontal list of its contents. An update without contents hides the slot, and hides the shared
 * header unless the first or third slot is showing. Either way, the placeholder hides once all
 * three slots are visible.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CourseContentAdapter
import com.valmerix.datamodels.CourseContent
import com.valmerix.datamodels.CourseDetailsObject

class CourseDetailsObserver2(private val fragment: LearnFragmentNew) : Observer<Any?> {

    override fun onChanged(response: Any?) {
        // A null update skips the slot changes but still runs the placeholder check and the
        // self-removal below.
        val courseDetailsObject = response as CourseDetailsObject?
        with(fragment) {
            if (courseDetailsObject != null) {
                // With no contents, the shared courses header is hidden unless the first or third
                // slot is showing.
                if (courseDetailsObject.contents == null || courseDetailsObject.contents.size == 0) {
                    // For example, with the first slot visible and the third gone, the header
                    // stays; with both gone, it hides.
                    if (binding.coursesSection.firstCourseLayout.visibility != View.VISIBLE
                        && binding.coursesSection.thirdCourseLayout.visibility != View.VISIBLE) {
                        binding.coursesHeader.visibility = View.GONE
                    }
                    binding.coursesSection.secondCourseLayout.visibility = View.GONE
                } else {
                    binding.coursesSection.coursesContainer.visibility = View.VISIBLE
                    binding.coursesHeader.visibility = View.VISIBLE
                    binding.coursesSection.secondCourseLayout.visibility = View.VISIBLE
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
                    binding.coursesSection.tvSecondCourseTitle.text = courseDetailsObject.course.title
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the subtitle
                    // view.
                    if (TextUtils.isEmpty(courseDetailsObject.subtitle)) {
                        binding.coursesSection.tvSecondCourseSubtitle.visibility = View.GONE
                    } else {
                        binding.coursesSection.tvSecondCourseSubtitle.visibility = View.VISIBLE
                        binding.coursesSection.tvSecondCourseSubtitle.text = courseDetailsObject.subtitle
                    }
                    binding.coursesSection.rvSecondCourse.layoutManager =
                        LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                    binding.coursesSection.rvSecondCourse.adapter = z
                }
            }
            // This only ever hides the placeholder; if any slot is not visible, the placeholder
            // keeps whatever state it had.
            if (binding.coursesSection.firstCourseLayout.visibility == View.VISIBLE
                && binding.coursesSection.thirdCourseLayout.visibility == View.VISIBLE
                && binding.coursesSection.secondCourseLayout.visibility == View.VISIBLE) {
                binding.coursesPlaceholder.visibility = View.GONE
            }
            // The removal runs on every call, including null and empty updates, so later updates
            // are never seen; the !! throws a NullPointerException if discussTabViewModel is null.
            discussTabViewModel!!.courseDetailsLiveData.removeObserver(this@CourseDetailsObserver2)
        }
    }
}
