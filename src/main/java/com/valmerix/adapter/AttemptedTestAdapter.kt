/*
 * Binds attempted tests to rows and reports taps by position; the row count is the smaller of
 * itemLimit and the list size.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemAttemptedTestBinding
import com.valmerix.datamodels.Test

/** The user's attempted tests (name, date, score, rank); shows the first [itemLimit] rows; a tap goes to [listener]. */
class AttemptedTestAdapter(
    val context: Context?,
    private val tests: ArrayList<Test>,
    val calledFrom: Int,
    private val listener: AttemptedTestClickListener
) : RecyclerView.Adapter<AttemptedTestAdapter.ViewHolder>() {

    interface AttemptedTestClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Starts at 0, so no row shows until the owner sets a limit; for example, a limit of 3 with 10
     * tests shows 3 rows.
     */
    var itemLimit = 0

    class ViewHolder(val binding: ItemAttemptedTestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAttemptedTestBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val test = tests[position]
        /**
         * Falls back to the quiz name only when the test name is null, not when it is empty.
         */
        holder.binding.tvTestName.text = test.getTestName() ?: test.getQuizName()
        holder.binding.tvDate.text = test.getAttemptDate()
        holder.binding.tvScore.text = test.getScore()
        holder.binding.tvRank.text = test.getRank()
        /**
         * The position is read at tap time, not captured at bind.
         */
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = minOf(itemLimit, tests.size)
}
