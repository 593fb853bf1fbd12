package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/**
 * Course rows (image, title, number of items) for lists of courses; source names the screen the
 * list is on. A tap goes to the callback with the row's position.
 */
class CourseAdapter3(
    val context: Context?,
    val source: String?,
    private val courses: List<Course>?,
    private val callback: ItemClickCallback?
) : RecyclerView.Adapter<CourseAdapter3.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses!![position]
        CommonUtil.loadImage(context, holder.binding.ivIcon, course.getImage(), course.getFeatureImage(), "c", true)
        holder.binding.tvTitle.text = course.getCourseName() ?: course.getTitle()
        holder.binding.tvSubtitle.text = "${course.getTotalContent()} lessons"
        // The "View all" row a search list ends in (DiscussTabFragment, course id "0") is no course: its title only
        val viewAll = course.getCouId() == "0"
        holder.binding.ivIcon.visibility = if (viewAll) View.GONE else View.VISIBLE
        holder.binding.tvSubtitle.visibility = if (viewAll) View.GONE else View.VISIBLE
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = courses?.size ?: 0
}
