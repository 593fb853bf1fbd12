/*
 * Shows categories as rows of radio buttons, with the row at selectedPosition checked. Binding
 * gives each button a RadioCheckedListener. When a button is checked, that listener updates
 * selectedPosition, rebinds every row and forwards the click to listener.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Category

class CategoryAdapter3(
    val categoryList: ArrayList<Category>,
    initialPosition: Int,
    val listener: ItemClickCallback
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Index of the checked row. Each row is compared to it on bind, so a value outside 0 until
     * categoryList.size leaves every button unchecked.
     */
    var selectedPosition = initialPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.filter_by_category_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val holder = holder as CategoryViewHolder

        val categoryName = categoryList[position].getName()
        holder.radioButton.apply {
            text = categoryName
            isChecked = position == selectedPosition
            setOnCheckedChangeListener(RadioCheckedListener(this@CategoryAdapter3, holder, position))
        }
    }

    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount() = categoryList.size

    inner class CategoryViewHolder(view: View) : ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.rbCategory)
    }
}
