package com.valmerix.fragment

import android.view.View
import com.valmerix.databinding.SolutionSheetBinding

/** "Next" in QuizSolutionFragment's question sheet (NextQuestionClickListener is TestResultFragment's): the next question shows. */
class NextQuestionClickListener2(private val fragment: QuizSolutionFragment, private val sheet: SolutionSheetBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.selectedPosition < fragment.filteredQuestions.size - 1) {
            fragment.selectedPosition++
            fragment.bindQuestionItem(fragment.selectedPosition, sheet)
        }
    }
}
