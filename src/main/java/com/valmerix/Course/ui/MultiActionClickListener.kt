/*
 * Dispatches a click by mode: mode 0 sends a "Create_Test" action for the position to the course
 * view model, mode 1 hands the click to the analysis fragment's item handler, and any other mode
 * goes to the looping pager's item listener.
 */
package com.valmerix.Course.ui

import android.view.View
import com.valmerix.Course.CourseViewModeln
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.viewPagerLooping.LoopingPagerView

class MultiActionClickListener(
    private val target: Any,
    private val position: Int,
    private val mode: Int,
) : View.OnClickListener {
    /**
     * The secondary constructor always selects mode 1, so the target is cast to the fragment.
     */
    constructor(position: Int, fragment: AnalysisFragNewKot) : this(fragment, position, 1)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val viewModel = target as CourseViewModeln
                viewModel.actionHandler.onAction(position, -1, "Create_Test")
            }
            1 -> AnalysisFragNewKot.onItemClick(position, target as AnalysisFragNewKot, view)
            else -> {
                val listener = target as LoopingPagerView
                val mListener = listener.mListener
                mListener.onItemClick(position, view)
            }
        }
    }
}
