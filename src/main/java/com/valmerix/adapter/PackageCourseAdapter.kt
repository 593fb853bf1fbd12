/*
 * Shows each Course of the list as a row with its image, name and lesson count, all bound again on
 * every bind. Taps go to a DispatchingClickListener built with code 4, this adapter and the row's
 * holder.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.DispatchingClickListener
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/** Courses of a package. A tap opens the course (DispatchingClickListener 4). */
class PackageCourseAdapter(
    @JvmField val activity: Activity,
    @JvmField val courses: List<Course>
) : RecyclerView.Adapter<PackageCourseAdapter.CourseViewHolder>() {

    class CourseViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CourseViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = courses[position]
        CommonUtil.loadImage(activity, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        /**
         * Falls back to getTitle when the course name is null.
         */
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        holder.binding.tvCourseDetail.text = "${course.getTotalContent()} lessons"
        /**
         * Set again on each bind, so a recycled row drops the listener of the course it showed
         * before.
         */
        holder.binding.root.setOnClickListener(DispatchingClickListener(4, this, holder))
    }

    override fun getItemCount() = courses.size
}
