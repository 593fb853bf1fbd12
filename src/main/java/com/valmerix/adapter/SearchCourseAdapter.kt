package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.CourseItem3

/**
 * Results of a search inside one course; a tap opens the doc or video found. bundleId and courseId
 * are the course searched in.
 */
class SearchCourseAdapter(
    val activity: Activity,
    private val items: List<CourseItem3>,
    val bundleId: Int,
    val courseId: String?
) : RecyclerView.Adapter<SearchCourseAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvTitle.text = item.getTitle()
        // The kind of result in words (the search answers with its type letter).
        holder.binding.tvSubtitle.text = when (item.getContentType()) {
            "p", "t" -> activity.getString(R.string.doc)
            "v", "c" -> activity.getString(R.string.video)
            "f" -> activity.getString(R.string.flash_card)
            "q" -> activity.getString(R.string.test)
            "s" -> activity.getString(R.string.chapter)
            else -> item.getContentType()
        }
        holder.binding.root.setOnClickListener {
            ContentAdapter.openContent(activity, item.getConId()?.toLongOrNull() ?: 0L, item.getContentType(), "Search in Course")
        }
    }

    override fun getItemCount() = items.size
}
