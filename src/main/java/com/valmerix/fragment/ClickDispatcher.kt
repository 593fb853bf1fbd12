/*
 * Dispatches clicks to one of several screens by action code, casting the single target to the
 * type that code expects. The branches dismiss dialogs and hide LearnFragmentNew's exam banner
 * while saving that choice to preferences. Others launch a retry test from QuizScoreFragment with
 * reset questions, open JoinNewCourseActivity, finish PlansPurchaseFragment's activity, hand
 * bottom-sheet clicks to AnalysisFragNewKot, or build the profile overflow menu. Any code without
 * its own branch goes to Bank.x. Fragments, activities and dialogs all implement
 * View.OnCreateContextMenuListener, so each can be passed as target, but a mismatched cast throws
 * at click time.
 */
package com.valmerix.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.datamodels.Question
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank

// The action index selects which click handler runs for the given target.
class ClickDispatcher(val target: View.OnCreateContextMenuListener, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as LearnFragmentNew).firebaseAnalytics.logEvent("LearnScr_Watermark_Footer_click", null)
            1 -> (target as AlertDialog).dismiss()
            2 -> {
                val fragment = target as LearnFragmentNew
                Toast.makeText(
                    fragment.activity,
                    fragment.getString(R.string.thank_you_confirmation),
                    Toast.LENGTH_LONG
                ).show()
                // Two separate edits, each applied asynchronously. The flag is set to false and
                // the dismissed date is stored as an empty string rather than removed.
                fragment.learnViewModel.defaultPreferences.edit().putBoolean("SHOW_EXAM_BANNER", false).apply()
                fragment.learnViewModel.defaultPreferences.edit().putString("EXAM_DISMISSED_DATE", "").apply()
                // The banner is hidden at once, without waiting for the preference writes to
                // finish.
                fragment.binding.examBanner.visibility = View.GONE
            }
            3 -> {
                // The share dialog must be non-null, or the !! throws before anything is launched.
                val fragment = target as QuizScoreFragment
                fragment.shareDialog!!.dismiss()
                val bundle = Bundle()
                bundle.putString("quizId", fragment.quizId)
                bundle.putString("courseId", fragment.courseId)
                bundle.putString("subCourseId", fragment.subCourseId)
                bundle.putBoolean("isIncorrect", true)
                // quizId must be non-null here or the !! throws. Only an empty id attaches an
                // explicit question list; with a non-empty id, TestActivity gets only the ids and
                // the isIncorrect flag.
                if (fragment.quizId!!.isEmpty()) {
                    // Collect the questions to practise again, reset to an unanswered state
                    val incorrectQuestions = ArrayList<Question>()
                    val questions = fragment.questionResults
                    if (questions != null && !questions.isEmpty()) {
                        for (i in 0 until questions.size) {
                            val question = questions[i]
                            // The selection rule depends on the mode. Outside practice, a question
                            // is kept when its attempt status is not 99 or its mark status is 55.
                            // For example, attempt 99 with mark 55 is kept, but attempt 99 with
                            // mark 0 is dropped. In practice mode, a question is kept only for
                            // attempt status 55, 9 or 99999.
                            if (!fragment.isPractice) {
                                if (question.getAttemptStatus() != 99 || question.getMarkStatus() == 55) {
                                    // Kept questions are changed in place, so
                                    // fragment.questionResults also ends up holding the reset
                                    // state.
                                    question.setStatusCode(9)
                                    question.setResultCode(9)
                                    question.resetAnswer()
                                    question.setAttempted("n")
                                    incorrectQuestions.add(question)
                                }
                            } else if (question.getAttemptStatus() == 55 || question.getAttemptStatus() == 9
                                || question.getAttemptStatus() == 99999
                            ) {
                                question.setStatusCode(9)
                                question.setResultCode(9)
                                question.resetAnswer()
                                question.setAttempted("n")
                                incorrectQuestions.add(question)
                            }
                        }
                    }
                    // Put even when the list is empty, for example when questionResults is null or
                    // no question matches.
                    bundle.putSerializable("incorrectQuesList", incorrectQuestions)
                }
                val intent = Intent(fragment.activity, TestActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                // The result screen's activity is finished right after the launch; the analytics
                // event is still logged afterwards.
                fragment.activity?.finish()
                fragment.firebaseAnalytics.logEvent("TestResultScr_practice_incorrect", null)
            }
            4 -> {
                // The target here is UnAttemptedTestActivity, which serves as both the intent's
                // context and the caller of startActivity. The extras request no default selection
                // and the full course list.
                val fragment = target as com.valmerix.activity.UnAttemptedTestActivity
                val bundle = Bundle()
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                fragment.startActivity(
                    Intent(fragment, JoinNewCourseActivity::class.java).putExtras(bundle)
                )
            }
            5 -> (target as Dialog).dismiss()
            6 -> {
                val fragment = target as PlansPurchaseFragment
                // The activity is finished first. alertDialog must be non-null here or the !!
                // throws.
                fragment.requireActivity().finish()
                fragment.alertDialog!!.dismiss()
            }
            // The clicked view is passed along with the dialog, and what happens next is decided
            // in AnalysisFragNewKot.onBottomSheetClick.
            7 -> AnalysisFragNewKot.onBottomSheetClick(target as BottomSheetDialog, view)
            8 -> {
                val activity = target as NewCompProfileActivity
                // The popup is anchored to the clicked view and rebuilt from menu_profile on every
                // click, so the follow visibility and the block title reflect the activity's
                // current flags.
                val popupMenu = PopupMenu(activity, view)
                popupMenu.menuInflater.inflate(R.menu.menu_profile, popupMenu.menu)
                val item = popupMenu.menu.findItem(R.id.action_block)
                popupMenu.menu.findItem(R.id.action_follow).setVisible(activity.isFollowOptionVisible)
                activity.userCacheManager.getUserData()
                // Only a canBlock of exactly true shows the block title; false or null shows
                // unblock.
                if (activity.canBlock == true) {
                    item.setTitle(R.string.block)
                } else {
                    item.setTitle(R.string.unblock)
                }
                // Menu item clicks go to ProfileOverflowMenuListener, built on the same activity.
                popupMenu.setOnMenuItemClickListener(androidx.compose.ui.graphics.ProfileOverflowMenuListener(activity))
                popupMenu.show()
            }
            else -> Bank.x(target as Bank, view)
        }
    }
}
