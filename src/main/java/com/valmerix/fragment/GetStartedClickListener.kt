package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

/** A tap on a get-started step of the Learn tab opens that step's sheet (showRecommendedSheet by block type). */
class GetStartedClickListener(private val fragment: LearnFragmentNew) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (position < 0 || position >= fragment.getStartedBlockList.size) return
        fragment.showRecommendedSheet(fragment.getStartedBlockList[position].blockType ?: 0, position)
    }
}
