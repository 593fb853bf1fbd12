package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ContentStateListener
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemContentListBinding
import com.valmerix.datamodels.CourseContent

/**
 * Contents of a sub-course tab (tests, or docs and videos). Paid rows show a lock unless the course
 * is purchased. A tap goes to the callback by position. questionCount totals the questions of the
 * rows; the state listener hears the row count after each list change.
 */
class SubCourseTestAdapter(
    @JvmField val isPurchased: Boolean,
    @JvmField val activity: Activity,
    list: ArrayList<CourseContent>,
    @JvmField val callback: ItemClickCallback
) : RecyclerView.Adapter<SubCourseTestAdapter.ViewHolder>() {

    @JvmField val context: Context = activity
    @JvmField val contentList: ArrayList<CourseContent> = ArrayList(list)
    @JvmField var items: ArrayList<CourseContent> = contentList
    var contentStateListener: ContentStateListener? = null
    var stateListener: ContentStateListener?
        get() = contentStateListener
        set(value) { contentStateListener = value }

    val questionCount: Int
        get() = items.sumOf { it.getQuestionCount()?.toIntOrNull() ?: 0 }

    class ViewHolder(val binding: ItemContentListBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows the given rows and reports their count. */
    fun updateList(list: List<CourseContent>) {
        items = ArrayList(list)
        notifyDataSetChanged()
        contentStateListener?.showEmptyState(items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemContentListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val locked = !isPurchased && item.getPaidStatus().equals("paid", true)
        holder.binding.tvTitle.text = item.getTitle()
        holder.binding.ivIcon.setImageResource(
            when {
                locked -> R.drawable.ic_lock
                item.getContentType().equals("v", true) -> R.drawable.ic_video_play
                item.getContentType().equals("q", true) || item.getQuizId() != null -> R.drawable.ic_test
                else -> R.drawable.icon_doc_new
            }
        )
        holder.binding.root.setOnClickListener { callback.onItemClick(holder.getAdapterPosition(), it) }
    }

    override fun getItemCount() = items.size

    /** Filters the rows by attempt: "1" keeps the attempted tests, anything else the others. */
    class TestAttemptFilter(private val adapter: SubCourseTestAdapter) : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val attempted = constraint.toString() == "1"
            val kept = adapter.contentList.filter { it.isAttempted() == attempted }
            return FilterResults().apply { values = kept; count = kept.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            adapter.updateList(results.values as List<CourseContent>)
        }
    }
}
