package com.valmerix.util

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical (or given orientation) LinearLayoutManager without a context argument. Layout passes
 * that fail because the adapter changed underneath (IndexOutOfBoundsException) are logged instead
 * of crashing the list.
 */
class WrapContentLinearLayoutManager @JvmOverloads constructor(orientation: Int = RecyclerView.VERTICAL) :
    LinearLayoutManager(null as Context?, orientation, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentLLM", "inconsistent adapter", e)
        }
    }
}
