/*
 * Binds each course's image, name and lesson count into a row and forwards taps to an optional
 * callback. The list is non-null and shown whole, with no cap.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/**
 * The Learn tab's enrolled courses the user has not opened yet: image, name and lesson count. A
 * tap goes to the callback with the row's position.
 */
class CoursesNotViewedAdapter(
    val context: Context?,
    private val callback: ItemClickCallback?,
    private val courses: List<Course>
) : RecyclerView.Adapter<CoursesNotViewedAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses[position]
        CommonUtil.loadImage(context, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        /**
         * The title falls back to getTitle only when getCourseName is null.
         */
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        holder.binding.tvCourseDetail.text = "${course.getTotalContent()} lessons"
        /**
         * The position is read when the tap happens, so it reflects later moves; with a null
         * callback taps do nothing.
         */
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = courses.size
}
