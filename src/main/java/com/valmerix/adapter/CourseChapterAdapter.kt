/*
 * Shows one row per course with its name and hands each tap to the callback with the row's
 * position. A null course list counts as empty, so binding never runs against it.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemPracticeChapterBinding
import com.valmerix.datamodels.Course

/** A list of course names; a tap goes to [callback] with the position. */
class CourseChapterAdapter(
    val context: Context?,
    private val courses: List<Course>?,
    val selectedId: String,
    private val callback: ItemClickCallback
) : RecyclerView.Adapter<CourseChapterAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemPracticeChapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPracticeChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses!![position]
        /**
         * getCourseName is preferred; getTitle fills in only when the name is null, not when it is
         * an empty string.
         */
        holder.binding.tvChapterName.text = course.getCourseName() ?: course.getTitle()
        holder.binding.root.setOnClickListener { callback.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = courses?.size ?: 0
}
