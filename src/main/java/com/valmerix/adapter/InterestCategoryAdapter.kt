/*
 * Renders categories as chips and tracks one selected index in selectedPosition, which callers can
 * also set directly.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemHeaderChipBinding
import com.valmerix.datamodels.CategoryId

/** The user's categories as chips, one selected. A tap selects the chip and tells listener. */
class InterestCategoryAdapter(
    private val categories: List<CategoryId>,
    @JvmField var selectedPosition: Int,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<InterestCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemHeaderChipBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemHeaderChipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvChip.text = categories[position].name
        /**
         * Any selectedPosition outside the list, such as -1, leaves every chip unselected.
         */
        holder.binding.tvChip.isSelected = position == selectedPosition
        holder.binding.root.setOnClickListener {
            // The position is read at tap time; a negative value means the holder is no longer
            // bound, so the tap is dropped.
            val clicked = holder.getAdapterPosition()
            if (clicked < 0) return@setOnClickListener
            selectedPosition = clicked
            // Rebinds every chip so the old selection clears, e.g. with chip 2 selected, a tap on
            // chip 0 rebinds both and only 0 stays selected; the listener hears after that.
            notifyDataSetChanged()
            listener.onItemClick(clicked, it)
        }
    }

    override fun getItemCount() = categories.size
}
