/*
 * Routes a click by the mode chosen at construction: mode 0 reports an "Attempt_Incorrect" action
 * for the stored position to the course view model, and any other mode forwards the click to the
 * looping pager's item listener.
 */
package com.valmerix.Course.ui

import android.view.View
import com.valmerix.Course.CourseViewModeln
import com.valmerix.viewPagerLooping.LoopingPagerView

class AttemptClickListener(
    private val target: Any,
    private val position: Int,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val viewModel = target as CourseViewModeln
                viewModel.actionHandler.onAction(position, -1, "Attempt_Incorrect")
            }
            else -> {
                val listener = target as LoopingPagerView
                val mListener = listener.mListener
                mListener.onItemClick(position, view)
            }
        }
    }
}
