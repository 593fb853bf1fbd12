/*
 * The same rows and tap handling as SearchTestAdapter, except that the constructor takes the test
 * list before the callback.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemSearchRowBinding
import com.valmerix.datamodels.Test

/** Tests found by a search (name and category); a tap goes to the callback. */
class SearchTestsAdapter(
    val context: Context?,
    private val tests: List<Test>,
    private val callback: ItemClickCallback?
) : RecyclerView.Adapter<SearchTestsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val test = tests[position]
        /**
         * Takes the first non-null of quiz name, title and name; for example, a null quiz name and
         * a null title fall through to the name. An empty string is not skipped.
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
