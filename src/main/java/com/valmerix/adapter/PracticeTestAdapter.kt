/*
 * A RecyclerView adapter with two modes fixed at construction. The three-argument constructor
 * fills chapterList and leaves tests null, and the four-argument one fills tests and leaves the
 * chapter fields null. getItemViewType, onCreateViewHolder and getItemCount all branch on whether
 * tests is null, so one adapter never mixes row kinds. Chapter rows start TestActivity themselves
 * with the chapter's id and name as extras, while test rows hand the tapped position back to the
 * listener.
 */
package com.valmerix.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.ItemAttemptedTestBinding
import com.valmerix.databinding.ItemPracticeChapterBinding
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestResponse

/**
 * Two uses: the practice sheet's chapters of a course (a tap starts that chapter's practice set in
 * TestActivity), and a list of tests whose tap asks [listener] for the test's options.
 */
class PracticeTestAdapter private constructor(
    val context: Context?,
    private val testsByChapter: HashMap<String, ArrayList<Test>>?,
    private val chapterList: ArrayList<Any?>?,
    private val tests: ArrayList<Test>?,
    val calledFrom: Int,
    private val listener: OnTestClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen that uses test mode; it receives the adapter position of the
     * tapped row.
     */
    interface OnTestClickListener {
        fun showTestOptions(position: Int)
    }

    /**
     * Chapter mode: tests is null, so every row is a ChapterHolder and calledFrom is 0.
     */
    constructor(context: Context?, testsByChapter: HashMap<String, ArrayList<Test>>, chapterList: ArrayList<Any?>) :
        this(context, testsByChapter, chapterList, null, 0, null)

    /**
     * Test mode: the non-null tests list selects view type 1 for every row.
     */
    constructor(context: Context?, tests: ArrayList<Test>, calledFrom: Int, listener: OnTestClickListener) :
        this(context, null, null, tests, calledFrom, listener)

    var totalCount = 0

    class ChapterHolder(val binding: ItemPracticeChapterBinding) : RecyclerView.ViewHolder(binding.root)
    class TestHolder(val binding: ItemAttemptedTestBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Type 0 (chapter) or 1 (test) is decided once per adapter, not per row, so every position
     * gets the same type.
     */
    override fun getItemViewType(position: Int) = if (tests == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) ChapterHolder(ItemPracticeChapterBinding.inflate(inflater, parent, false))
        else TestHolder(ItemAttemptedTestBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChapterHolder) {
            // chapterList is typed ArrayList<Any?>, so each element is cast here; an element of
            // any other type throws ClassCastException when the row is bound.
            val chapter = chapterList!![position] as UnAttemptedTestResponse.TestItem
            holder.binding.tvChapterName.text = chapter.getParentSubCourseName()
            holder.binding.root.setOnClickListener {
                val intent = Intent(context, TestActivity::class.java)
                // Only the id and the name travel, as extras under these two keys; the chapter
                // object itself is not passed.
                intent.putExtra("ChapterIdPracticeTest", chapter.getParentSubCourseId())
                intent.putExtra("ChapterNamePracticeTest", chapter.getParentSubCourseName())
                context!!.startActivity(intent)
            }
        } else if (holder is TestHolder) {
            val test = tests!![position]
            // Falls back to the quiz name only when the test name is null; an empty but non-null
            // test name is kept as it is.
            holder.binding.tvTestName.text = test.getTestName() ?: test.getQuizName()
            holder.binding.tvDate.text = test.getAttemptDate()
            holder.binding.tvScore.text = test.getScore()
            holder.binding.tvRank.text = test.getRank()
            // bindingAdapterPosition is read at tap time, so it follows rows that have moved since
            // binding; it is NO_POSITION (-1) while the row is being removed.
            holder.binding.root.setOnClickListener { listener!!.showTestOptions(holder.bindingAdapterPosition) }
        }
    }

    /**
     * Test mode counts tests; chapter mode counts chapterList, which the chapter constructor
     * always supplies.
     */
    override fun getItemCount() = tests?.size ?: chapterList!!.size
}
