/*
 * Binds each study package to a course row, filling the title and detail text from the package.
 * The image is hidden only on the first row, and only when the adapter was built with the intro
 * flag.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.StudyPackage

/**
 * Partner study packages. With hasIntro the first item is the intro card, shown without an image.
 */
class StudyPackageAdapter(
    val context: Context?,
    private val packages: List<StudyPackage>,
    private val hasIntro: Boolean
) : RecyclerView.Adapter<StudyPackageAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = packages[position]
        /**
         * Visibility is set both ways because a recycled holder keeps its previous state. A holder
         * that showed the intro at position 0 and is rebound to position 3 would otherwise keep
         * its image hidden.
         */
        holder.binding.ivCourseImage.visibility = if (hasIntro && position == 0) View.GONE else View.VISIBLE
        holder.binding.tvCourseTitle.text = item.getTitle()
        holder.binding.tvCourseDetail.text = item.getText()
    }

    /**
     * The adapter keeps the caller's list reference without copying it, so changes to that list
     * show only after a notify call.
     */
    override fun getItemCount() = packages.size
}
