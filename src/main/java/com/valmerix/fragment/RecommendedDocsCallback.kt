package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.adapter.ContentAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Content

/**
 * A tap on a recommended document of the Learn tab's get-started sheet: the sheet closes and the
 * document opens in the document viewer.
 */
class RecommendedDocsCallback(
    private val fragment: LearnFragmentNew,
    private val sheet: BottomSheetDialog?,
    private val contents: List<Content>,
    private val blockPosition: Int
) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (position < 0 || position >= contents.size) return
        sheet?.dismiss()
        val content = contents[position]
        ContentAdapter.openContent(fragment.requireActivity(), content.conId, content.type, "Learn Tab Recommended Docs")
    }
}
