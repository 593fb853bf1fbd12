/*
 * Puts a title row at position 0 and course rows after it, so adapter position p shows courses[p -
 * 1]. Course rows show image, name and doc count. A tap reports the index into courses, not the
 * adapter position.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.databinding.ItemTitleDocBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/**
 * The enrolled courses to pick from, under a header line (title). count limits the course rows.
 * A tap on a course goes to callback with the course's position in courses.
 */
class EnrolledCoursesAdapter(
    private val activity: Activity,
    @JvmField var courses: List<Course>,
    private val title: String,
    private val callback: ItemClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at the full list size and is not updated when courses is reassigned; getItemCount
     * clamps it to courses.size.
     */
    @JvmField var count: Int = courses.size

    class HeaderHolder(val binding: ItemTitleDocBinding) : RecyclerView.ViewHolder(binding.root)
    class CourseHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) HeaderHolder(ItemTitleDocBinding.inflate(inflater, parent, false))
        else CourseHolder(ItemCourseRowBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            holder.binding.tvTitle.text = title
            return
        }
        holder as CourseHolder
        val course = courses[position - 1]
        CommonUtil.loadImage(activity, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        holder.binding.tvCourseDetail.text = "${course.getDocCount()} docs"
        holder.binding.root.setOnClickListener { v: View ->
            val index = holder.getAdapterPosition() - 1
            if (index >= 0) callback.onItemClick(index, v)
        }
    }

    /**
     * A count of zero hides the header too. Example: count 2 with 5 courses gives 3 items; count 9
     * with 5 courses gives 6.
     */
    override fun getItemCount() = if (count == 0) 0 else minOf(count, courses.size) + 1
}
