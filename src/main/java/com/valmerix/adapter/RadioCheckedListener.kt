/*
 * Acts only when a button becomes checked. It records the holder's current adapter position as
 * selected, rebinds all rows so each one reflects selectedPosition, and then reports the bound
 * position to the adapter's listener; unchecking does nothing.
 */
package com.valmerix.adapter

import android.widget.CompoundButton

class RadioCheckedListener(
    private val adapter: CategoryAdapter3,
    private val holder: CategoryAdapter3.CategoryViewHolder,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(b: CompoundButton, checked: Boolean) {
        if (checked) {
            adapter.selectedPosition = holder.adapterPosition
            adapter.notifyDataSetChanged()
            adapter.listener.onItemClick(position, holder.radioButton)
        }
    }
}
