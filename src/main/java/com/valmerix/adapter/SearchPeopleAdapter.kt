/*
 * Shows forum posts from a search as rows of rendered question text and an upvote line. A tap
 * opens the post by its id through CommonUtil.openQuestion, without any callback.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.ContentItem2
import com.valmerix.util.CommonUtil

/** Forum questions found by a search (text and upvotes); a tap opens the question. */
class SearchPeopleAdapter(
    val context: Context?,
    private val items: List<ContentItem2>
) : RecyclerView.Adapter<SearchPeopleAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        /**
         * The post content is HTML, rendered in legacy mode; null content gives an empty title.
         */
        holder.binding.tvTitle.text = HtmlCompat.fromHtml(item.getContent() ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        /**
         * A null count reads "0 upvotes".
         */
        holder.binding.tvSubtitle.text = "${item.getUpvoteCount() ?: "0"} upvotes"
        /**
         * The post id is read from the item bound here, so a tap opens the post shown at bind
         * time.
         */
        holder.binding.root.setOnClickListener { CommonUtil.openQuestion(context, item.getPostId()) }
    }

    override fun getItemCount() = items.size
}
