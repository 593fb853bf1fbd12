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
 * Course rows: image, name and the number of items in the course. A tap goes to the callback
 * with the row's position. displayCount limits the rows shown; -1 shows all.
 */
class CourseAdapter(
    val context: Context?,
    val courses: List<Course>,
    private val callback: ItemClickCallback?
) : RecyclerView.Adapter<CourseAdapter.ViewHolder>() {

    var displayCount = -1

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses[position]
        CommonUtil.loadImage(context, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        holder.binding.tvCourseDetail.text = "${course.getTotalContent()} lessons"
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = if (displayCount < 0) courses.size else minOf(displayCount, courses.size)

    companion object {
        /** The row a course list starts selected at; screens reset it before opening home. */
        @JvmStatic
        var selectedPosition = 0
    }
}
