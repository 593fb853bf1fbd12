package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.BundleItem
import com.valmerix.util.CommonUtil

/**
 * Bundle rows (courses bought together, exam bundles): image, title and description. A tap goes to
 * the callback with the row's position. displayCount limits the rows shown; -1 shows all.
 */
class BuyTogetherAdapter(
    val context: Context?,
    var items: List<BundleItem>,
    private val callback: ItemClickCallback?
) : RecyclerView.Adapter<BuyTogetherAdapter.ViewHolder>() {

    var displayCount = -1

    /** The enrolled-categories list's name for displayCount (rows shown before View more). */
    var visibleItemCount: Int
        get() = displayCount
        set(value) { displayCount = value }

    /** Set once the list's data has arrived. */
    var isLoaded = false

    /** With showLimited, only the first itemLimit rows show (the search tab's see-more toggle). */
    var itemLimit = 0
    var showLimited = false

    /** The screen the list is on. */
    var source: String? = null

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        CommonUtil.loadImage(context, holder.binding.ivCourseImage, item.getImage(), item.getImage(), "c", true)
        holder.binding.tvCourseTitle.text = item.getTitle() ?: item.getCatName()
        holder.binding.tvCourseDetail.text = item.getDescription()
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = if (showLimited) minOf(itemLimit, items.size) else if (displayCount < 0) items.size else minOf(displayCount, items.size)
}
