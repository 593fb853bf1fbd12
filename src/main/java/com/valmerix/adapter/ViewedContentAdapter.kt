/*
 * Binds each viewed item to a saved-content row showing its title and sub-course name. Null
 * entries are allowed and appear as empty rows.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemSavedDocVidBinding
import com.valmerix.datamodels.ContentItem

/** The docs and videos the user viewed (or rated), one row each: the title and the chapter it belongs to. */
class ViewedContentAdapter(
    private val activity: Activity?,
    private val items: ArrayList<ContentItem?>
) : RecyclerView.Adapter<ViewedContentAdapter.Holder>() {

    class Holder(val binding: ItemSavedDocVidBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemSavedDocVidBinding.inflate(LayoutInflater.from(activity ?: parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The safe calls leave both texts null for a null entry, which also clears whatever a
        // recycled row showed.
        holder.binding.tvTitle.text = item?.getTitle()
        holder.binding.tvType.text = item?.getSubCourseName()
    }
}
