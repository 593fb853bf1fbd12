/*
 * Binds a list of analysis items to bullet rows, one row per item, with no click handling.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.BulletItemBinding
import com.valmerix.datamodels.userInfo.AnalysisItem

/** The profile analysis's good or bad insights, one bullet each. */
class InsightAdapter(private val items: List<AnalysisItem>) : RecyclerView.Adapter<InsightAdapter.ViewHolder>() {

    class ViewHolder(val binding: BulletItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(BulletItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The title wins whenever it is non-null, even if empty; only a null title falls back to
         * the value, e.g. a null title with value "Speed" gives "•   Speed".
         */
        holder.binding.tvBullet.text = "•   " + (items[position].getTitle() ?: items[position].getValue())
    }

    override fun getItemCount() = items.size
}
