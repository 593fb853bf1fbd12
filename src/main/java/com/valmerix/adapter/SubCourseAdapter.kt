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
 * The Learn tab's course grid (more than five courses): image and name per course, at most limit
 * of them ("view more" raises it; visibleCount is the same number). A tap goes to the callback
 * with the position.
 */
class SubCourseAdapter(
    val context: Context?,
    private val courses: List<Course?>,
    private val callback: ItemClickCallback?
) : RecyclerView.Adapter<SubCourseAdapter.ViewHolder>() {

    var limit = -1
    var visibleCount: Int
        get() = limit
        set(value) { limit = value }

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses[position] ?: return
        CommonUtil.loadImage(context, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = if (limit < 0) courses.size else minOf(limit, courses.size)
}
