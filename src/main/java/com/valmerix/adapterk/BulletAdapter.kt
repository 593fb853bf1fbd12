/*
 * Shows each string of items as one RecyclerView row with a bullet and spaces in front. The list
 * is used as given, so changes to it appear only after the caller notifies the adapter.
 */
package com.valmerix.adapterk

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.BulletItemBinding

class BulletAdapter(val items: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        Log.d("TAG", "99999:INIT ")
    }
    inner class BulletViewHolder(val binding: BulletItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BulletViewHolder(
            BulletItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Every row uses BulletViewHolder, so this cast holds for each holder this adapter creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items

        (holder as BulletViewHolder).binding.tvBullet.text = "•   " + currentItem[position]
    }

    override fun getItemCount(): Int = items.size
}
