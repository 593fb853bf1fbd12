package com.valmerix.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback

/** A list whose rows report taps to [itemClickListener] by position (ClickDispatcher3 8 is its row click). */
abstract class ClickableItemAdapter(@JvmField val itemClickListener: ItemClickCallback) :
    RecyclerView.Adapter<ClickableItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
