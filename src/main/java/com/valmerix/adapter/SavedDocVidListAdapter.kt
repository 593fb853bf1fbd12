/*
 * Shows only the FeedItem entries of a mixed list. getItemCount counts them and onBindViewHolder
 * filters them again, so row positions index the filtered sequence, not the raw list. A tap builds
 * an intent from a screen name through CommonUtil.screenIntent. Flash cards go to one screen with
 * their id as text; every other item goes to a doc viewer or a content screen with a bundle.
 */
package com.valmerix.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.ItemSavedDocVidBinding
import com.valmerix.datamodels.FeedItem
import com.valmerix.util.CommonUtil

/** Saved (or viewed) documents, videos and flash cards; a tap opens the item in its screen. */
class SavedDocVidListAdapter(
    private val activity: Activity?,
    private val items: ArrayList<*>?,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<SavedDocVidListAdapter.Holder>() {

    class Holder(val binding: ItemSavedDocVidBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemSavedDocVidBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Entries of other types are skipped; for example, [FeedItem, String, FeedItem] gives 2 rows.
     */
    override fun getItemCount(): Int = items?.count { it is FeedItem } ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The whole list is filtered on every bind, so position 1 in the example above maps to raw
        // index 2.
        val item = items!!.filterIsInstance<FeedItem>()[position]
        holder.binding.tvTitle.text = item.getTitle()
        // A null type becomes empty, which falls through to the doc label here and to the content
        // screen on tap.
        val type = item.getContentType() ?: ""
        holder.binding.tvType.setText(
            when {
                // Type letters are matched ignoring case: v or c is a video, f is a flash card,
                // and anything else is a doc.
                type.equals("v", true) || type.equals("c", true) -> R.string.video
                type.equals("f", true) -> R.string.flash_card
                else -> R.string.doc
            }
        )
        holder.binding.root.setOnClickListener { open(item) }
    }

    private fun open(item: FeedItem) {
        // Falls back to the list's context when no activity was given.
        val context = activity ?: recyclerView.context
        val type = item.getContentType() ?: ""
        if (type.equals("f", true)) {
            // Flash cards get only the id, as a string under content_ID, and return before the
            // bundle is built.
            context.startActivity(CommonUtil.screenIntent(context, "ui.FlashCardActivityNew").putExtra("content_ID", item.getConId().toString()))
            return
        }
        val bundle = Bundle()
        bundle.putLong("conId", item.getConId())
        bundle.putString("contentType", type)
        bundle.putString("cntTitle", item.getTitle())
        bundle.putString("click_src", "Saved List")
        bundle.putString("click_src_name", "Profile")
        // Types p and t open the doc viewer; any other type, including empty, opens the content
        // screen.
        val target = if (type.equals("p", true) || type.equals("t", true)) "activity.DocViewerActivity" else "activity.ContentDisplayActivity"
        context.startActivity(CommonUtil.screenIntent(context, target).putExtras(bundle))
    }
}
