/*
 * Dispatches clicks to one of several actions chosen by caseIndex, casting the untyped target to
 * the type each branch expects. Indexes 0 to 8 finish screens, open the payment or course-joining
 * screens behind an online check, confirm a CommonDialog2, move a result pager or dismiss dialogs.
 * Any other index hands the target and view to Bank.C.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.payu.custombrowser.Bank

class ClickActionListener(val target: Any, val caseIndex: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                (target as AnswerQuestionActivity).finish()
            }

            1 -> {
                val activity = target as MySavedListActivity
                // When offline, j.showNoInternet receives the activity and no payment screen opens. The
                // analytics event is logged only after startActivity is called.
                if (!com.valmerix.util.CommonUtil.isOnline(activity)) {
                    androidx.appcompat.widget.j.showNoInternet(activity)
                } else {
                    val bundle = Bundle()
                    // catId and catName come from the activity's preferences with empty defaults,
                    // and courseId is fixed at "0"; all are strings in the Bundle sent to
                    // PaymentBaseActivity.
                    bundle.putString("catId", activity.sharedPreferences.getString("catId", ""))
                    bundle.putString("catName", activity.sharedPreferences.getString("catName", ""))
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Examply Pricing Learn Tab")
                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent);
                    activity.firebaseAnalytics!!.logEvent("MySavedList_PerMonthPricing_click", null)
                }
            }

            2 -> {
                val commonDialog = target as CommonDialog2
                // onConfirm runs before dismiss, so if onConfirm throws, the dialog stays open.
                commonDialog.listener.onConfirm()
                commonDialog.dialog.dismiss()
            }

            3 -> {
                val obj = target as AlertDialog
                obj.dismiss()
            }

            4 -> {
                val fragment = target as LearnFragmentNew
                // When e.isOnline returns false, j.showNoInternet receives the activity instead of
                // JoinNewCourseActivity opening.
                if (!androidx.activity.result.e.isOnline(fragment, "requireActivity(...)", CommonUtil.Companion)
                ) {
                    androidx.appcompat.widget.j.showNoInternet(fragment.requireActivity())
                } else {

                    val intent = Intent(fragment.activity, JoinNewCourseActivity::class.java)
                    // Both list flags are false and isFromLeaveActivity is true in the extras sent
                    // to JoinNewCourseActivity.
                    intent.putExtra("show_all_courses", false)
                    intent.putExtra("default_selection", false)
                    intent.putExtra("isFromLeaveActivity", true);
                    fragment.startActivity(intent)
                }
            }

            5 -> {
                (target as QuizScoreFragment).shareDialog!!.dismiss()
                // The pager only moves while the fragment is attached, and its activity must then
                // be a TestResultActivity; currentItem 1 selects the second page. The event is
                // logged either way.
                if (target.activity != null) {
                    (target.activity as TestResultActivity?)!!.binding.viewPager.currentItem = 1;
                }
                target.firebaseAnalytics.logEvent("TestResultScr_practice_incorrect_sol", null)
            }

            6 -> {
                AnalysisFragNewKot.onActionClicked(target as AnalysisFragNewKot, v)
            }

            7 -> {
                // Opens JoinNewCourseActivity with no extras, unlike case 4; a null target throws
                // at startActivity.
                val activity = target as NewCompProfileActivity?
                val intent = Intent(activity, JoinNewCourseActivity::class.java)
                activity!!.startActivity(intent)
            }

            8 -> {
                // The nullable cast lets a null target through, and the null check then makes the
                // click do nothing.
                val dialog = target as Dialog?
                if (dialog != null) {
                    dialog.dismiss()
                }
            }

            else -> {
                // Every other index, including negatives and values of 9 or more, needs a Bank
                // target.
                Bank.C(target as Bank, v)

            }
        }
    }

}
