/*
 * Binds each Test to a search row and hands taps back by position to the callback, which decides
 * what opens. The list is fixed at construction.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.Test

/** The Tests search tab's rows (name and category); a tap goes to the callback. */
class SearchTestAdapter(
    val context: Context?,
    private val callback: ItemClickCallback?,
    private val tests: List<Test>
) : RecyclerView.Adapter<SearchTestAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val test = tests[position]
        /**
         * Takes the first non-null of quiz name, title and name; for example, a null quiz name and
         * the title "Mock 3" shows "Mock 3". An empty string is not skipped.
         */
        holder.binding.tvTitle.text = test.getQuizName() ?: test.getTitle() ?: test.getName()
        holder.binding.tvSubtitle.text = test.getCatName()
        /**
         * The position is read at tap time; with a null callback a tap does nothing.
         */
        holder.binding.root.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition, it) }
    }

    override fun getItemCount() = tests.size
}
