/*
 * Binds each recommended content to a course-style row showing its icon, a title and its
 * pages-and-duration text. Taps go to the callback with the row's position at tap time. A null
 * callback leaves taps without effect.
 */
package com.valmerix.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.Content

import com.valmerix.util.CommonUtil

/**
 * The recommended documents or videos in the Learn tab's get-started sheet: icon, title and pages
 * or duration. A tap goes to the callback with the row's position.
 */
class ContentRecommendedAdapter(
    val context: Context?,
    private val contents: List<Content>,
    private val callback: ItemClickCallback?
) : RecyclerView.Adapter<ContentRecommendedAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contents[position]
        /**
         * The fallback image argument is null here, so only the icon link is supplied.
         */
        CommonUtil.loadImage(context, holder.binding.ivCourseImage, content.getIconLink(), null, "c", true)
        /**
         * A title that is null or empty falls back to the content's name.
         */
        holder.binding.tvCourseTitle.text = if (TextUtils.isEmpty(content.getTitle())) content.getName() else content.getTitle()
        holder.binding.tvCourseDetail.text = content.getPagesAndDuration()
        /**
         * bindingAdapterPosition is read when the row is tapped, so the reported position follows
         * the row if the list shifts.
         */
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = contents.size
}
