package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemCourseRowBinding

/**
 * The Learn tab's recently practised chapters (ids and names, most recent first), one card each
 * in a sideways row.
 */
class RecentChaptersAdapter(
    val context: Context?,
    private val chapterIds: List<String>,
    private val chapterNames: List<String>?
) : RecyclerView.Adapter<RecentChaptersAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvCourseTitle.text = chapterNames?.getOrNull(position) ?: ""
    }

    override fun getItemCount() = chapterIds.size
}
