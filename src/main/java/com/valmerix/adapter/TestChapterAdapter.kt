package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseClickHandler
import com.valmerix.databinding.ItemTestChapterBinding
import com.valmerix.datamodels.ChapterGroup

/**
 * The chapters of the dynamic test chapter picker; the last entry stands for all chapters. A tap goes to
 * CourseClickHandler 2, which reads the picker screen from [listener].
 */
class TestChapterAdapter(@JvmField val listener: Any, private val chapters: List<ChapterGroup>) :
    RecyclerView.Adapter<TestChapterAdapter.ChapterViewHolder>() {

    class ChapterViewHolder(val binding: ItemTestChapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChapterViewHolder(ItemTestChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = chapters.size

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = chapters[position]
        holder.binding.tvChapter.text = chapter.getChapterTitle()
        holder.binding.tvChapter.isChecked = chapter.isSelected()
        holder.binding.root.setOnClickListener(CourseClickHandler(2, this, holder))
    }
}
