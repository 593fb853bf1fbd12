/*
 * Shows one row per title and marks as selected the row whose position equals selectedPosition.
 * Tap handling lives in CourseDialogClickListener, which gets this adapter and the holder.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseDialogClickListener
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemTitleDocBinding

/**
 * Document titles, one of them selected. A tap selects the row and tells listener
 * (CourseDialogClickListener 2).
 */
class TitleDocAdapter(
    @JvmField val list: List<String>,
    @JvmField val listener: ItemClickCallback
) : RecyclerView.Adapter<TitleDocAdapter.ViewHolder>() {

    /**
     * Selection starts on the first row. It is applied only in onBindViewHolder, so after a change
     * both the old and the new rows must be rebound for the marking to move.
     */
    @JvmField var selectedPosition = 0

    class ViewHolder(val binding: ItemTitleDocBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTitleDocBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvTitle.text = list[position]
        /**
         * Selection is set both true and false because a recycled view keeps its earlier state.
         */
        holder.binding.root.isSelected = position == selectedPosition
        /**
         * A new listener is built on each bind so it refers to this holder.
         */
        holder.binding.root.setOnClickListener(CourseDialogClickListener(2, this, holder))
    }

    override fun getItemCount() = list.size
}
