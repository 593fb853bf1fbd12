/*
 * Shows each search result's title in a category-name row and passes taps on with the row's
 * position.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback
import com.valmerix.model.ExamSearchModel

/**
 * The exams found by the exam search; a tap goes to the listener with the row's position.
 */
class ExamSearchAdapter(var list: ArrayList<ExamSearchModel>, private val listener: ItemClickCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_view_main_category, parent, false)
        // A bare holder is enough, since bind looks up the title view each time with findViewById.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvCategoryName).text = list[position].getTitle()
        // The position is read when the tap happens, not when the row was bound.
        holder.itemView.setOnClickListener { v: View -> listener.onItemClick(holder.adapterPosition, v) }
    }

    override fun getItemCount() = list.size
}
