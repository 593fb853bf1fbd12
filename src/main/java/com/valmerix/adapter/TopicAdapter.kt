/*
 * Binds each weak-topic attempt to a row with its name and an incorrect-of-total line. The
 * Practice button and a row tap both end in WeaknessPracticeClickListener for that topic. The
 * button gets the topic bound at bind time, while the row tap goes through clickListener with the
 * tap-time position.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemViewWeakTopicNew2Binding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.util.CommonUtil

/**
 * The user's weak topics ("Incorrect: x/y"); Practice (WeaknessPracticeClickListener) or a tap on the row
 * starts a practice set of the topic's incorrect questions. [source] says which screen shows it (1 learn, 2 profile).
 */
class TopicAdapter(
    ctx: Context?,
    @JvmField val items: ArrayList<CachedTestLists.Attempt>,
    @JvmField val source: Int
) : RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {

    /**
     * The non-null assertion throws when a null context is passed, so the adapter cannot be built
     * without one.
     */
    @JvmField val context: Context = ctx!!
    @JvmField val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Each call builds a fresh WeaknessPracticeClickListener for the topic at the given position
     * and runs it on the tapped view.
     */
    @JvmField val clickListener: ItemClickCallback =
        ItemClickCallback { position, view -> WeaknessPracticeClickListener(this, items[position]).onClick(view) }

    class TopicViewHolder(val binding: ItemViewWeakTopicNew2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicViewHolder(ItemViewWeakTopicNew2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = items[position]
        /**
         * The total counts every question of the topic: 3 correct, 2 incorrect and 5 unattempted
         * reads "Incorrect: 2/10".
         */
        val total = topic.correct + topic.inCorrect + topic.unAttempted
        holder.binding.tvTitle.text = topic.topicName
        /**
         * Concatenating with the empty string hands the text view the string form of formatHtml's
         * result.
         */
        holder.binding.tvSubTitle.text = "" + CommonUtil.formatHtml("Incorrect: " + topic.inCorrect + "/" + total)
        holder.binding.tvPractice.setOnClickListener(WeaknessPracticeClickListener(this, topic))
        holder.binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // The range check drops NO_POSITION (-1) and positions beyond a list that shrank after
            // binding.
            if (pos > -1 && pos < items.size) clickListener.onItemClick(pos, it)
        }
    }

    override fun getItemCount() = items.size
}
