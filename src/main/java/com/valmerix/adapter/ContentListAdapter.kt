/*
 * Shows one row per content item, with its title and an icon chosen by the item's type letter, and
 * passes each tap to the callback by position. The list is held as given, so the rows read the
 * caller's own list.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemContentListBinding
import com.valmerix.datamodels.contentPage.ContentPageList

/**
 * The score card's up-next and improve lists: one row per content (video, document or test) with
 * its title; a tap goes to the click callback with the row's position.
 */
class ContentListAdapter(
    private val context: Context?,
    private val callback: ItemClickCallback,
    private val items: ArrayList<ContentPageList>
) : RecyclerView.Adapter<ContentListAdapter.Holder>() {

    class Holder(val binding: ItemContentListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemContentListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.tvTitle.text = item.getTitle()
        /**
         * The type is lower-cased first, so "Q" and "q" both get the test icon and "p" or "t" the
         * document icon; any other type, null included, gets the video icon.
         */
        holder.binding.ivIcon.setImageResource(
            when (item.getType()?.lowercase()) {
                "q" -> R.drawable.icon_test_new
                "p", "t" -> R.drawable.icon_doc_new
                else -> R.drawable.icon_vimeo_video
            }
        )
        /**
         * adapterPosition is read at tap time, so a row that has moved reports its current place.
         */
        holder.binding.root.setOnClickListener { callback.onItemClick(holder.adapterPosition, it) }
    }

    override fun getItemCount(): Int = items.size
}
