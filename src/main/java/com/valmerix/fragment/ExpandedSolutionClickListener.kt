package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.TestActivity
import com.valmerix.callback.ItemClickListener

/**
 * A tap in QuizSolutionFragment's expanded solutions: row 0 outside practice and review is the practice-incorrect row,
 * which starts TestActivity with isIncorrect and finishes the result screen (as the filter listener's adapter does).
 */
class ExpandedSolutionClickListener(private val fragment: QuizSolutionFragment) : ItemClickListener {
    override fun onItemClick(position: Int, view: View) {
        val f = fragment
        if (position == 0 && !f.isPractise && !f.isReviewOnly) {
            FirebaseAnalytics.getInstance(f.mContext).logEvent("TestResultScr_soln_T_prct_incrt", null)
            val bundle = Bundle()
            bundle.putString("quizId", f.quizId)
            bundle.putString("courseId", f.courseId)
            bundle.putString("subCourseId", f.subCourseId)
            bundle.putBoolean("isIncorrect", true)
            f.startActivity(Intent(f.activity, TestActivity::class.java).putExtras(bundle))
            f.activity?.finish()
        }
    }
}
