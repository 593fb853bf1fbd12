/*
 * Fills the learn fragment's course content section from one course details value and then stops
 * listening. A non-empty content list shows the section, separator and header, sets the title and
 * description, and attaches a horizontal list backed by a CourseContentAdapter. An empty or null
 * list hides the separator and header. The observer removes itself from courseDetailsLiveData
 * after its first call, so only the first value it receives is rendered.
 */
package com.valmerix.fragment

import com.valmerix.databinding.LearnFragmentBinding
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.adapter.CourseContentAdapter
import com.valmerix.datamodels.CourseDetailsObject

class CourseDetailsObserver(val fragment: LearnFragmentNew) :
    Observer<CourseDetailsObject?> {

    override fun onChanged(t: CourseDetailsObject?) {

        // A null value changes no view, but the observer is still removed below, so later values
        // are not rendered by this instance.
        if (t != null) {
            if (t.contentList != null && t.contentList.size != 0) {
                (fragment.binding.courseContentSection.sectionLayout as ConstraintLayout)
                    .visibility = View.VISIBLE
                (fragment.requireBinding() as LearnFragmentBinding).courseContentSeparator
                    .visibility = View.VISIBLE
                (fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                    .sectionHeader.visibility =
                    View.VISIBLE
                // The course id fills two argument positions, followed by the fragment's category
                // id and name, the course title, the content count and the enrolment and
                // subscription flags.
                val courseContentAdapter = CourseContentAdapter(
                    t,
                    fragment.activity,
                    t.contentList,
                    t.course.courseId,
                    t.course.courseId,
                    fragment.categoryId,
                    fragment.categoryName,
                    t.course.title,
                    t.contentCount,
                    t.isEnrolled, t.isSubscribed
                )
                (fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                    .titleText.text = t.course.title
                // TextUtils.isEmpty treats null and the empty string alike, so either one hides
                // the description view.
                if (TextUtils.isEmpty(t.description)) {
                    (fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                        .descriptionText.visibility = View.GONE
                } else {
                    (fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                        .descriptionText.visibility = View.VISIBLE
                    (fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                        .descriptionText.text = t.description
                }
                val linearLayoutManager =
                    LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
                ((fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                    .contentRecyclerView as RecyclerView).layoutManager = linearLayoutManager
                ((fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                    .contentRecyclerView as RecyclerView).adapter =
                    courseContentAdapter
            } else {
                // Only the separator and header are hidden here, and sectionLayout keeps whatever
                // visibility it had.
                fragment.binding.courseContentSeparator
                    .visibility = View.GONE
                (fragment.requireBinding() as LearnFragmentBinding).courseContentSection
                    .sectionHeader.visibility =
                    View.GONE
            }
        }

        fragment.discussTabViewModel!!.courseDetailsLiveData.removeObserver(this)
    }
}
