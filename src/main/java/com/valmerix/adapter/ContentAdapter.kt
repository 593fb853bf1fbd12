package com.valmerix.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.Content
import com.valmerix.util.CommonUtil

/**
 * Docs and videos (title, author or views). A tap opens the item: documents (types t and p) in
 * the document viewer, other types in the content screen. fromCourse marks lists inside a course.
 */
class ContentAdapter(
    val context: Context?,
    private val contents: List<Content>,
    val fromCourse: Boolean
) : RecyclerView.Adapter<ContentAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contents[position]
        CommonUtil.loadImage(context, holder.binding.ivIcon, content.getIconLink(), content.getIconLink(), "c", true)
        holder.binding.tvTitle.text = content.getTitle()
        holder.binding.tvSubtitle.text = if (!content.getUserName().isNullOrEmpty()) content.getUserName() else "${content.getViews()} views"
        holder.binding.root.setOnClickListener {
            val ctx = context ?: return@setOnClickListener
            openContent(ctx, content.getConId(), content.getType(), if (fromCourse) "Course" else "Search Results")
        }
    }

    override fun getItemCount() = contents.size

    companion object {
        /** Documents (t, p) open in the document viewer, other types in the content screen. */
        @JvmStatic
        fun openContent(context: Context, conId: Long, type: String?, source: String) {
            val screen = if (type.equals("t", true) || type.equals("p", true)) "activity.DocViewerActivity" else "activity.ContentDisplayActivity"
            val bundle = Bundle()
            bundle.putLong("conId", conId)
            bundle.putString("contentType", type)
            bundle.putString("click_src", source)
            bundle.putString("click_src_name", source)
            context.startActivity(Intent().setClassName(context, "com.valmerix.$screen").putExtras(bundle))
        }
    }
}
