package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemPlanOfferBinding
import com.valmerix.datamodels.ViewMorePlansModel

/**
 * The plans of the gifting "select a plan" step: title, price and duration, the picked one marked. Two plans show
 * until the view-all toggle sets showAll; a tap picks the plan and tells the listener its position.
 */
class GiftPlanAdapter(
    private val plans: List<ViewMorePlansModel.PlanItem>,
    private val currencySymbol: String?,
    private val listener: ItemListener
) : RecyclerView.Adapter<GiftPlanAdapter.PlanHolder>() {

    /** Told the position of the plan the user picked. */
    interface ItemListener {
        fun onPlanSelected(position: Int) {}
    }

    class PlanHolder(val binding: ItemPlanOfferBinding) : RecyclerView.ViewHolder(binding.root)

    var selectedPosition = -1

    /** Whether every plan shows (else the first two). */
    var showAll = false

    /** The same flag as showAll, under the name the view-all toggle uses. */
    var isExpanded: Boolean
        get() = showAll
        set(value) {
            showAll = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanHolder(ItemPlanOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = if (showAll) plans.size else minOf(2, plans.size)

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val plan = plans[position]
        holder.binding.tvPlanTitle.text = plan.getTitle()
        holder.binding.tvPlanPrice.text = (currencySymbol ?: "") + (if (!plan.getShowingprice().isNullOrEmpty()) plan.getShowingprice() else plan.getAmount())
        holder.binding.tvPlanDuration.text = plan.getShortMessage()
        holder.binding.root.isSelected = position == selectedPosition
        holder.binding.root.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            listener.onPlanSelected(selectedPosition)
            notifyDataSetChanged()
        }
    }
}
