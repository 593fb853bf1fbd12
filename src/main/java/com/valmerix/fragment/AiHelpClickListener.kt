package com.valmerix.fragment

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.AskValmerixAi
import com.valmerix.util.CommonUtil

/**
 * "Ask AI" on the offer QuizSolutionFragment shows after a wrong-answer / no-solution report: the sheet closes and the
 * reported question (its text, with the subject) goes to the ask-AI screen.
 */
class AiHelpClickListener(
    private val fragment: QuizSolutionFragment,
    private val dialog: BottomSheetDialog,
    private val questionId: String?,
    private val subject: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FirebaseAnalytics.getInstance(fragment.mContext).logEvent("TestResultScr_soln_askAI_click", null)
        dialog.dismiss()
        val question = fragment.filteredQuestions.firstOrNull { it.questionId == questionId }
        val text = CommonUtil.fromHtml(question?.questionText ?: "").toString().trim()
        val asked = if (subject.isNullOrEmpty()) text else "$subject: $text"
        fragment.startActivity(Intent(fragment.mContext, AskValmerixAi::class.java).putExtra("question", asked))
    }
}
