/*
 * Reserves one row per educator, up to displayCount; any negative displayCount, including the
 * starting -1, means no cap.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.EducatorProfile

/** Educator rows on the Store tab. displayCount limits the rows shown; -1 shows all. */
class EducatorAdapter(
    val context: Context?,
    private val educators: List<EducatorProfile>
) : RecyclerView.Adapter<EducatorAdapter.ViewHolder>() {

    var displayCount = -1

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    /**
     * Example: 6 educators give 2 rows with displayCount 2, 6 rows with 10, and 6 rows with -1.
     */
    override fun getItemCount() = if (displayCount < 0) educators.size else minOf(displayCount, educators.size)
}
