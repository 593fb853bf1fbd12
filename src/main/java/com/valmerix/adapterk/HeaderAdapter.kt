package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemHeaderChipBinding
import com.valmerix.model.CoursesListForStatsFilterData

/**
 * Course chips of the analysis screen; the first entry stands for all exams. A tap goes to
 * onClick with the course and its position. time is the time filter the chips were loaded for.
 */
class HeaderAdapter(private val onClick: (CoursesListForStatsFilterData, Int) -> Unit) :
    RecyclerView.Adapter<HeaderAdapter.ViewHolder>() {

    private val items = ArrayList<CoursesListForStatsFilterData>()
    var selectedPosition = 0
    var time = 0

    class ViewHolder(val binding: ItemHeaderChipBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateList(list: List<CoursesListForStatsFilterData>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemHeaderChipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvChip.text = if (position == 0) "All Exams" else item.name
        holder.binding.tvChip.isSelected = position == selectedPosition
        holder.binding.root.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}
