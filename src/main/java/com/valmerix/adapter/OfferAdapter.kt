package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemPlanOfferBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ViewMorePlansModel

/**
 * The plans of the plans screen: title, price and duration of each plan, the selected one marked. Only the first
 * visibleCount plans are shown; a tap on a row goes to the listener with its position.
 */
class OfferAdapter(
    private val activity: Activity,
    private val plans: List<ViewMorePlansModel.PlanItem>,
    private val currencySymbol: String?,
    private val listener: OnPlanClickListener
) : RecyclerView.Adapter<OfferAdapter.PlanHolder>() {

    interface OnPlanClickListener {
        fun onPlanClick(v: LinearLayout, position: Int, filterforcourse: MutableList<Course?>, autoclick: Boolean)
    }

    class PlanHolder(val binding: ItemPlanOfferBinding) : RecyclerView.ViewHolder(binding.root)

    var selectedPosition = -1
    var visibleCount = 0

    var visibleItemCount: Int
        get() = visibleCount
        set(value) = updateVisibleCount(value)

    /** The number of plans shown, at most the whole list. */
    var visibleLimit: Int
        get() = visibleCount
        set(value) = updateVisibleCount(value)

    fun updateVisibleCount(count: Int) {
        visibleCount = minOf(count, plans.size)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanHolder(ItemPlanOfferBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun getItemCount() = visibleCount

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val plan = plans[position]
        holder.binding.tvPlanTitle.text = plan.getTitle()
        holder.binding.tvPlanPrice.text = (currencySymbol ?: "") + (if (!plan.getShowingprice().isNullOrEmpty()) plan.getShowingprice() else plan.getAmount())
        holder.binding.tvPlanDuration.text = plan.getShortMessage()
        holder.binding.root.isSelected = position == selectedPosition || plan.isSelected()
        holder.binding.root.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            listener.onPlanClick(holder.binding.root, holder.bindingAdapterPosition, ArrayList<Course?>(), false)
            notifyDataSetChanged()
        }
    }
}
