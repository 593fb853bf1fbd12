package com.valmerix.viewholderk

import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemViewWeakTopicNew2Binding

/** One weak topic row of the analysis screen. */
class WeakLisiItemViewHolder(val binding: ItemViewWeakTopicNew2Binding) : RecyclerView.ViewHolder(binding.root)
