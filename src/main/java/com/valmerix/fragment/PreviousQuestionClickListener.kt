package com.valmerix.fragment

import android.view.View
import com.valmerix.databinding.SolutionSheetBinding

/** "Previous" in QuizSolutionFragment's question sheet: the sheet shows the question before the open one. */
class PreviousQuestionClickListener(private val fragment: QuizSolutionFragment, private val sheet: SolutionSheetBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.selectedPosition > 0) {
            fragment.selectedPosition--
            fragment.bindQuestionItem(fragment.selectedPosition, sheet)
        }
    }
}
