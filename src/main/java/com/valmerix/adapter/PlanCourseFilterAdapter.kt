package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemPackageCourseBinding
import com.valmerix.datamodels.ViewMorePlansModel

/**
 * The course categories of a plan as a strip on the plans screen. A tap reports the position (with the row view, the
 * item and the list) to onClick.
 */
class PlanCourseFilterAdapter(
    private val categories: List<ViewMorePlansModel.Filterforcourse>,
    private val onClick: (Int, View, ViewMorePlansModel.Filterforcourse, List<ViewMorePlansModel.Filterforcourse>) -> Unit
) : RecyclerView.Adapter<PlanCourseFilterAdapter.CategoryHolder>() {

    class CategoryHolder(val binding: ItemPackageCourseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryHolder(ItemPackageCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val category = categories[position]
        holder.binding.tvCourseTitle.text = category.getTitle()
        holder.binding.root.setOnClickListener { onClick(holder.bindingAdapterPosition, it, category, categories) }
    }
}
