/*
 * Shows the items of HeaderSingleViewActivity, which shares its list with this adapter and calls
 * notifyDataSetChanged after filling the list or switching expanded. Each count and bind
 * recomputes the filtered list. A tap hands the item and its lock state back to openItem.
 */
package com.valmerix.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.ItemSavedDocVidBinding
import com.valmerix.datamodels.ContentItem

/** HeaderSingleViewActivity's list: every item when [expanded], only the free ones otherwise. */
class HeaderContentAdapter(
    private val activity: HeaderSingleViewActivity,
    private val items: ArrayList<ContentItem>,
    private val subscribed: Boolean
) : RecyclerView.Adapter<HeaderContentAdapter.Holder>() {
    var expanded = true

    class Holder(val binding: ItemSavedDocVidBinding) : RecyclerView.ViewHolder(binding.root)

    private fun shown(): List<ContentItem> = if (expanded) items else items.filter { isFree(it) }

    /**
     * A null price counts as "0", so null, empty and "0" are all free, while "49" is not.
     */
    private fun isFree(item: ContentItem) = (item.getPrice() ?: "0").let { it.isEmpty() || it == "0" }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSavedDocVidBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = shown().size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown()[position]
        holder.binding.tvTitle.text = item.getTitle()
        holder.binding.tvType.text = item.getSubCourseName() ?: ""
        // A subscription unlocks every item; without one, only free items are unlocked. Locked
        // titles get the lock icon at the end.
        val unlocked = subscribed || isFree(item)
        holder.binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (unlocked) 0 else R.drawable.ic_lock, 0)
        holder.binding.root.setOnClickListener { activity.openItem(item, unlocked) }
    }
}
