package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.CourseDictionary

/**
 * The Learn tab's row of category chips (the user's categories of interest); selected marks the
 * current one. A tap marks the chip and goes to the callback with its position.
 */
class CategoryAdapter2(
    private val categories: List<CourseDictionary.UserCategoriesOfInterest>?,
    var selectedPosition: Int,
    private val callback: ItemClickCallback?
) : RecyclerView.Adapter<CategoryAdapter2.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = categories!![position].categoryName
        holder.text.isSelected = position == selectedPosition
        holder.text.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            callback?.onItemClick(selectedPosition, it)
        }
    }

    override fun getItemCount() = categories?.size ?: 0
}
