/*
 * Lists a course's documents with a lock, video or document icon. On a tap it logs an analytics
 * event and starts the viewer screen for that item, passing its id, type, course and title as
 * extras. The row count is capped by totalCount unless showAll is set.
 */
package com.valmerix.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.ItemContentListBinding
import com.valmerix.datamodels.ChapterItem
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The unread documents of one course (showAll: every loaded page). A tap opens the document in the
 * document viewer (videos in the content screen).
 */
class CourseDocsAdapter(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val showAll: Boolean,
    private val activity: Activity?,
    private val docs: List<ChapterItem>?,
    private val totalCount: Int,
    private val courseSlug: String?,
    private val courseTitle: String?,
    private val isSubscribed: Boolean,
    private val fromProfile: Boolean
) : RecyclerView.Adapter<CourseDocsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemContentListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemContentListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val doc = docs!![position]
        /**
         * Type "v" in either letter case marks a video; any other type is treated as a document.
         */
        val video = doc.getType().equals("v", true)
        holder.binding.tvTitle.text = doc.getTitle()
        /**
         * The lock wins over the type: a locked video for an unsubscribed user shows the lock
         * icon, not the play icon.
         */
        holder.binding.ivIcon.setImageResource(
            if (doc.isLocked() && !isSubscribed) R.drawable.ic_lock else if (video) R.drawable.ic_video_play else R.drawable.icon_doc_new
        )
        holder.binding.root.setOnClickListener {
            // With no activity the tap does nothing at all, not even the analytics event.
            val context = activity ?: return@setOnClickListener
            firebaseAnalytics.logEvent(if (fromProfile) "MyProfile_DocVid_doc_click" else "LearnScr_headerDocVid_doc_click", null)
            val bundle = Bundle()
            bundle.putLong("conId", doc.getContentId())
            bundle.putString("contentType", doc.getType())
            bundle.putString("courseId", doc.getCourseId())
            bundle.putString("cntTitle", doc.getTitle())
            val screen = if (video) "activity.ContentDisplayActivity" else "activity.DocViewerActivity"
            context.startActivity(CommonUtil.screenIntent(context, screen).putExtras(bundle))
        }
    }

    /**
     * Example: 8 docs with totalCount 3 give 3 rows, or 8 rows with showAll; a null list gives 0
     * either way.
     */
    override fun getItemCount() = if (showAll) docs?.size ?: 0 else minOf(docs?.size ?: 0, totalCount)
}
