/*
 * Binds each matching course to a row with its image, name and lesson count, and turns a tap into
 * an analytics event followed by opening the course. The event name is fixed by the fromSearch
 * flag given at construction, so one adapter instance logs only one event kind.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil
import com.valmerix.util.CourseNavigator
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The courses of the studied items that match a study-history search. A tap opens the course.
 * fromSearch marks taps from the search screen in the analytics event.
 */
class StudySearchAdapter(
    private val activity: Activity,
    private val results: ArrayList<Course>,
    private val analytics: FirebaseAnalytics,
    private val fromSearch: Boolean
) : RecyclerView.Adapter<StudySearchAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = results[position]
        /**
         * The image and the feature image both go to the loader with the same arguments the Learn
         * grid's SubCourseAdapter uses.
         */
        CommonUtil.loadImage(activity, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        /**
         * The course name wins, and the title is used only when the name is null, so an empty name
         * shows blank instead of falling back.
         */
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        /**
         * The total is inserted as returned: a total of 12 shows "12 lessons".
         */
        holder.binding.tvCourseDetail.text = "${course.getTotalContent()} lessons"
        /**
         * The lambda captures the course bound here, not the position, so a tap opens that course
         * even if the row has moved since binding.
         */
        holder.binding.root.setOnClickListener {
            analytics.logEvent(if (fromSearch) "StudyScr_search_result_click" else "StudyScr_course_click", null)
            CourseNavigator.openCourse(activity, course.getCourseId())
        }
    }

    override fun getItemCount() = results.size
}
