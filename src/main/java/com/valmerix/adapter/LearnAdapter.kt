package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.Checklist

/**
 * The Learn tab's getting-started checklist: one card per step with its name, marked once the
 * step is done. A tap goes to the callback with the step's position.
 */
class LearnAdapter(
    val context: Context?,
    private val callback: ItemClickCallback?,
    private val steps: List<Checklist.GetStartedBlock>
) : RecyclerView.Adapter<LearnAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val step = steps[position]
        holder.binding.ivCourseImage.visibility = View.GONE
        holder.binding.tvCourseTitle.text = step.getName()
        holder.binding.tvCourseDetail.text = if (step.isCompleted()) "Completed" else ""
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = steps.size
}
