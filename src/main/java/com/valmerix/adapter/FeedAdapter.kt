/*
 * Shows each feed item's image and title as a card and gives the tap handler the item itself
 * rather than a position. A null list shows no cards.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ClickDispatcher3
import com.valmerix.databinding.ItemFeedBinding
import com.valmerix.datamodels.FeedItem
import com.valmerix.util.CommonUtil

/** The learn tab's featured content cards; a tap opens the item (ClickDispatcher3 9). */
class FeedAdapter(activity: Activity?, private var featureList: ArrayList<FeedItem>?) :
    RecyclerView.Adapter<FeedAdapter.FeedItemHolder>() {

    /**
     * Asserted non-null here, so building the adapter with a null activity throws at once.
     */
    @JvmField val activity: Activity = activity!!

    class FeedItemHolder(@JvmField val feedAdapter: FeedAdapter, val binding: ItemFeedBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Only swaps the list; the RecyclerView is not notified here, so the caller has to trigger a
     * refresh.
     */
    fun setFeatureList(list: ArrayList<FeedItem>?) {
        featureList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeedItemHolder(this, ItemFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FeedItemHolder, position: Int) {
        val item = featureList!![position]
        CommonUtil.loadImage(activity, holder.binding.ivFeedImage, item.imageUrl, null, "c", true)
        holder.binding.tvFeedTitle.text = item.title
        holder.binding.root.setOnClickListener(ClickDispatcher3(9, this, item))
    }

    override fun getItemCount() = featureList?.size ?: 0
}
