/*
 * Runs one of several unrelated click actions, chosen by the integer type given at construction,
 * after casting target to the class that type expects. The caller must pair type and target
 * correctly: a mismatch is not caught when the listener is built and throws ClassCastException
 * only when the view is clicked. Any type value without its own branch goes to the last branch,
 * which treats target as a SearchView. The listener keeps no state beyond its two constructor
 * values, so one instance can be reused for every click.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.ViewAnswersActivity
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.databinding.BottomSheetCouponUnlockedBinding
import com.valmerix.leaderboardgroupchat.InviteLinkActivity
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.NewSignUpActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.search.SearchView
import com.google.android.play.core.appupdate.AppUpdateManager

class ActionClickListener3(

    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as BottomSheetDialog).dismiss()
            }

            1 -> {
                (target as PracticeReviseActivity).onBackPressed()
            }

            2 -> {
                (target as ViewAnswersActivity).finish()
            }
            3->{
                (target as CommonDialog2).let {
                    // listener is force-unwrapped, so a CommonDialog2 must have its listener set
                    // before this can fire; onConfirm runs before the dialog is dismissed, so the
                    // callback still sees an open dialog.
                    it.listener!!.onConfirm()
                    it.dialog.dismiss()

                }
            }
            4->{
                (target as BottomSheetCouponUnlockedBinding).btnContinue.performClick()
            }
            5->{
                target?.let {
                    (it as InviteLinkActivity).onBackPressed()
                }
            }
            6 -> {
                // PayPal of the international layout: the payment screen's own handler (it logs the click).
                com.valmerix.activity.PayPalClickListener(target as PaymentOptionActivity).onClick(view!!)
            }
            8 -> {
                (target as AnalysisFragNewKot).let {
                    AnalysisFragNewKot.onAnalysisClick(it, view)
                }
            }

            9->{
                (target as Activity).let {
                    target.startActivity(Intent(target, NewSignUpActivity::class.java))
                }
            }

            10 -> {
                (target as AppUpdateManager).completeUpdate()
            }

            else -> {
                (target as SearchView).let {
                    // The query is cleared before focus is requested, so the keyboard opens on an
                    // empty field.
                    it.editText.setText("")
                    it.requestFocusAndShowKeyboard()
                }
            }
        }
    }
}
