/*
 * Shows each saved doubt's question text and category name in a row. Its fields are set after
 * construction rather than passed in, and a null items list shows no rows.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemSavedDocVidBinding
import com.valmerix.model.SaveDoubtList

/** The saved doubts (forum questions); the colours are the page's text and background, as "#rrggbb". */
class DoubtAdapter : RecyclerView.Adapter<DoubtAdapter.Holder>() {
    var context: Context? = null
    var items: MutableList<Any?>? = null
    var blackColor: String? = null
    var whiteColor: String? = null

    class Holder(val binding: ItemSavedDocVidBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemSavedDocVidBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Entries that are null or not SaveDoubtList still bind, with an empty title and type.
        val doubt = items?.get(position) as? SaveDoubtList
        holder.binding.tvTitle.text = doubt?.getQuestionText() ?: ""
        holder.binding.tvType.text = doubt?.getCatName() ?: ""
    }
}
