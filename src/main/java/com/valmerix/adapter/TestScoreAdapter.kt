package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.userInfo.AnalysisItem

/**
 * Rows of the profile analysis's test or content summary (title and value). isContent marks the
 * content list; correctCount and incorrectCount are the test totals the summary came with.
 */
class TestScoreAdapter(
    val context: Context?,
    private val items: List<AnalysisItem>,
    val isContent: Boolean,
    val isCompact: Boolean
) : RecyclerView.Adapter<TestScoreAdapter.ViewHolder>() {

    @JvmField var correctCount = 0
    @JvmField var incorrectCount = 0

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvTitle.text = items[position].getTitle()
        holder.binding.tvSubtitle.text = items[position].getValue()
    }

    override fun getItemCount() = items.size
}
