package com.valmerix.adapterk

import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemPlannerBinding

/** Study-planner rows; a tap on a row runs its action button (CourseViewClickListener 4). */
abstract class PlannerAdapter : RecyclerView.Adapter<PlannerAdapter.PlannerItemViewHolder>() {

    class PlannerItemViewHolder(val binding: ItemPlannerBinding) : RecyclerView.ViewHolder(binding.root)
}
