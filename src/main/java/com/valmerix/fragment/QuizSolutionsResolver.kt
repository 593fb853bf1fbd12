package com.valmerix.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.valmerix.R
import com.valmerix.datamodels.QuestionsResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import java.util.Collections

/**
 * QuizSolutionFragment's solutions (getQuizSolutions): the status counts, the topics, the list in question order; then
 * the "all" filter is applied (its listener adds the practice-incorrect row first). No questions show the placeholder text.
 */
class QuizSolutionsResolver(private val fragment: QuizSolutionFragment, activity: Activity?, params: String) :
    ResponseResolver<QuestionsResponse?>(activity, "getQuizSolutions", params) {
    override fun success(response: QuestionsResponse?) {
        if (!fragment.isAdded) return
        val f = fragment
        val questions = response?.getQuestions()
        f.binding.placeholder.loadingView.visibility = View.GONE
        if (questions == null || questions.isEmpty()) {
            f.binding.placeholder.llPlaceholder.visibility = View.VISIBLE
            f.binding.placeholder.tvPlaceholder.setText(R.string.no_solutions_found)
            return
        }
        val correct = questions.count { it.status == 5 }
        val incorrect = questions.count { it.status == 55 }
        val unattempted = questions.count { it.status == 9 || it.status == 99999 }
        f.topicNames.clear()
        f.selectedTopicIndex = 0
        f.selectedTopic = "All"
        for (q in questions) {
            if (!TextUtils.isEmpty(q.topic) && !f.topicNames.contains(q.topic)) f.topicNames.add(q.topic)
        }
        Collections.sort(questions, QuestionComparator(0))
        if (f.topicNames.isNotEmpty()) f.topicNames.add(0, "All")
        f.updateFilterCounts(correct, incorrect, unattempted)
        f.allQuestions.clear()
        f.allQuestions.addAll(questions)
        f.binding.placeholder.tvPlaceholder.text = ""
        f.binding.placeholder.llPlaceholder.visibility = View.GONE
        // Checking "all" runs the filter listener, which fills filteredQuestions and refreshes the list.
        f.binding.rgFilter2.clearCheck()
        f.binding.rbAll2.isChecked = true
    }

    override fun onError(error: APIError) {
        if (!fragment.isAdded) return
        fragment.binding.placeholder.loadingView.visibility = View.GONE
        fragment.binding.placeholder.tvPlaceholder.text = error.message
    }
}
