package com.valmerix.fragment

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Fills and shows the Learn tab's exit-activation sheet (posted 500 ms after it is made). It names
 * the first get-started step not yet done: "go" does that step (its link, or its recommended sheet),
 * "continue" keeps the user on the tab and "quit" leaves the app.
 */
class ExitSheetRunnable(
    private val tvContentTitle: TextView,
    private val fragment: LearnFragmentNew,
    private val tvMessage: TextView,
    private val tvGo: TextView,
    private val tvContinue: TextView,
    private val tvQuit: TextView,
    private val sheet: BottomSheetDialog,
    private val sheetView: View
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val blocks = fragment.getStartedBlockList
        val position = blocks.indexOfFirst { !it.isCompleted }
        if (position > -1) {
            val block = blocks[position]
            tvContentTitle.text = block.name
            val type = (block.blockType ?: 0).toString()
            tvGo.setOnClickListener(
                if (!block.url.isNullOrEmpty()) GetStartedExitClickListener(fragment, position, sheet, type, block.url)
                else ExitPopupClickListener(sheet, type, fragment, block.blockType ?: 0)
            )
        } else {
            tvGo.visibility = View.GONE
        }
        tvContinue.setOnClickListener { sheet.dismiss() }
        tvQuit.setOnClickListener {
            sheet.dismiss()
            fragment.activity?.finish()
        }
        sheet.setContentView(sheetView)
        sheet.show()
    }
}
