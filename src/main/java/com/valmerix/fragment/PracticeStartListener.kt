/*
 * Starts a counted free practice attempt from the score card's bottom sheet. It builds the same
 * TestActivity extras that the premium path uses, increments and saves the shared attempt counter,
 * logs the tap, opens the test and closes the sheet.
 */
package com.valmerix.fragment

import android.content.Intent
import android.view.View
import com.valmerix.activity.TestActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class PracticeStartListener(val attemptListener: AttemptClickListener, val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(attemptListener.fragment.getActivity(), TestActivity::class.java)
        intent.putExtra("ChapterIdPracticeTest", attemptListener.fragment.scorecardId)
        intent.putExtra("isFromPracticeTest", true)
        intent.putExtra("bundleId", attemptListener.fragment.bundleId)
        intent.putExtra(
            "isActiveSubscriptionOfCourseID",
            attemptListener.fragment.isPremium
        )
        intent.putExtra(
            "ChapterNamePracticeTest",
            attemptListener.fragment.improveText
        )
        // The pre-increment updates the array shared with AttemptClickListener before the value is
        // saved, so its next tap sees the new count. For example, 4 becomes 5, and a non-premium
        // user's next tap goes to payment.
        attemptListener.fragment.prefs!!.edit().putInt(
            "practiceOpenCount",
            ++attemptListener.attemptCounter!![0]
        ).apply()

        FirebaseAnalytics.getInstance(attemptListener.fragment.mContext)
            .logEvent("PrctRev_atmpt_instr_okay", null)

        attemptListener.fragment.startActivity(intent)
        dialog.dismiss()
    }
}
