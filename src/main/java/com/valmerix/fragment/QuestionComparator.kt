package com.valmerix.fragment

import com.valmerix.datamodels.Question

/** QuizSolutionFragment's question order (kind 0): by question number. */
class QuestionComparator(private val kind: Int) : Comparator<Question> {
    override fun compare(a: Question, b: Question): Int = a.number.compareTo(b.number)
}
