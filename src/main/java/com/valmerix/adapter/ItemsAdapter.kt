/*
 * Shows a list of strings, one title row each, and hands row taps to the click callback through
 * ActionClickListener2.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ActionClickListener2
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemTitleDocBinding

/** Plain text rows; a tap goes to itemClickListener with the row's position (ActionClickListener2 4). */
class ItemsAdapter(
    @JvmField val items: List<String>,
    @JvmField val itemClickListener: ItemClickCallback
) : RecyclerView.Adapter<ItemsAdapter.ItemHolder>() {

    class ItemHolder(val binding: ItemTitleDocBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(ItemTitleDocBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.binding.tvTitle.text = items[position]
        /**
         * A new listener built from 4, this adapter and the holder replaces the previous one on
         * each bind, so a recycled row never keeps its old handler.
         */
        holder.binding.root.setOnClickListener(ActionClickListener2(4, this, holder))
    }

    override fun getItemCount() = items.size
}
