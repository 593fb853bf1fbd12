/*
 * Binds each SearchContent to a search row and hands taps back by position; what a tap opens is up
 * to the callback. An empty list shows no rows.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.SearchContent
import com.valmerix.util.CommonUtil

/** Docs and videos found by a search (title and course); a tap goes to the callback. */
class SearchContentAdapter(
    val context: Context?,
    private val callback: ItemClickCallback?,
    private val contents: List<SearchContent>
) : RecyclerView.Adapter<SearchContentAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contents[position]
        /**
         * The same icon link fills both link arguments of CommonUtil.loadImage.
         */
        CommonUtil.loadImage(context, holder.binding.ivIcon, content.getIconLink(), content.getIconLink(), "c", true)
        holder.binding.tvTitle.text = content.getTitle()
        holder.binding.tvSubtitle.text = content.getCourseName()
        /**
         * The position is read at tap time, so it follows any later moves; with a null callback a
         * tap does nothing.
         */
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = contents.size
}
