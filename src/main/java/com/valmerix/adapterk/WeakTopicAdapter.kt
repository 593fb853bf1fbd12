/*
 * Lists weak topics from CachedTestLists.Attempt records through a ListAdapter, which diffs each
 * submitted list with DIFF_CALLBACK on a background thread and updates only the rows that changed.
 * Each row shows the topic name and an incorrect-out-of-total count. Its Practice and Learn
 * buttons call the matching lambda given to the constructor.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemViewWeakTopicNew2Binding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.util.CommonUtil
import com.valmerix.viewholderk.WeakLisiItemViewHolder

class WeakTopicAdapter(
    val onPracticeClicked: (CachedTestLists.Attempt) -> Unit,
    val onLearnClicked: (CachedTestLists.Attempt) -> Unit
) : ListAdapter<CachedTestLists.Attempt,RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CachedTestLists.Attempt>() {
            override fun areItemsTheSame(
                oldItem: CachedTestLists.Attempt,
                newItem: CachedTestLists.Attempt
            ): Boolean {
                return newItem==oldItem
            }

            override fun areContentsTheSame(
                oldItem: CachedTestLists.Attempt,
                newItem: CachedTestLists.Attempt
            ): Boolean {
                return oldItem.topicId==newItem.topicId
            }
        }
    }

    /** Shows a copy of the list's current topics. */
    fun updateList(list: List<CachedTestLists.Attempt>?) {
        // A fresh copy is needed because ListAdapter skips diffing when the same list instance is
        // submitted again, so changes the caller made in place would not show. Passing null clears
        // the list.
        submitList(list?.toList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val weakTopic = getItem(position)
        // The total adds the correct, incorrect and unattempted counts; for example, 5, 3 and 2
        // give "Incorrect: 3/10".
        val totalQuestions = weakTopic.correct + weakTopic.inCorrect + weakTopic.unAttempted
        val incorrectText = "" + CommonUtil.formatHtml("Incorrect: " + weakTopic.inCorrect + "/" + totalQuestions)
        val binding = (holder as WeakLisiItemViewHolder).binding
        binding.tvTitle.text = weakTopic.topicName
        binding.tvSubTitle.text = incorrectText
        // The click lambdas capture this row's Attempt, and rebinding a recycled holder replaces
        // them, so a tap always reports the topic currently shown.
        binding.tvPractice.setOnClickListener { onPracticeClicked(weakTopic) }
        binding.tvLearn.setOnClickListener { onLearnClicked(weakTopic) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WeakLisiItemViewHolder(ItemViewWeakTopicNew2Binding.inflate(
            LayoutInflater.from(parent.context),parent,false))
    }
}
