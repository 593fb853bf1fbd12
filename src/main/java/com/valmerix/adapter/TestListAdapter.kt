/*
 * Binds each test to a row that shows its first non-null name. A tap goes to the listener with the
 * row's current adapter position, and the listener decides what the tap does.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemAttemptedTestBinding
import com.valmerix.datamodels.Test

/** RecommendedTestFragment's recommended and popular test lists: one row per test; a tap goes to the listener with its position. */
class TestListAdapter(
    val context: Context?,
    private val tests: ArrayList<Test>,
    private val listener: ItemClickCallback
) : RecyclerView.Adapter<TestListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemAttemptedTestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAttemptedTestBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val test = tests[position]
        /**
         * The title is tried first, then the test name, then the quiz name; if all three are null
         * the text view shows nothing.
         */
        holder.binding.tvTestName.text = test.getTitle() ?: test.getTestName() ?: test.getQuizName()
        /**
         * bindingAdapterPosition is read at tap time, so a moved row reports its new position. A
         * row being removed reports NO_POSITION (-1), and that value reaches the listener
         * unchanged.
         */
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = tests.size
}
