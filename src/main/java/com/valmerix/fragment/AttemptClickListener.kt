/*
 * Handles a tap on the score card's attempt-again control in one of three ways. Premium users go
 * straight to the practice test. Non-premium users who have used their free attempts go to the
 * payment screen. Everyone else sees a bottom sheet that counts their remaining free attempts. The
 * attemptCounter array is shared with the sheet's listeners, so an increment there is seen on the
 * next tap here.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.BottomSheetCoursesBinding
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class AttemptClickListener(val fragment: QuizScoreFragment, val attemptCounter: IntArray?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Premium takes priority over the counter. Otherwise attemptCounter must be non-null, and
        // a count above 4 (all 5 free attempts used) leads to payment.
        if (fragment.isPremium) {
            val intent = Intent(fragment.getActivity(), TestActivity::class.java)
            intent.putExtra("ChapterIdPracticeTest", fragment.scorecardId)
            intent.putExtra("bundleId", fragment.bundleId)
            // These extras match the ones PracticeStartListener sends, so TestActivity gets the
            // same practice-test inputs from either path.
            intent.putExtra("isActiveSubscriptionOfCourseID", fragment.isPremium)
            intent.putExtra("ChapterNamePracticeTest", fragment.improveText)
            intent.putExtra("isFromPracticeTest", true)
            fragment.startActivity(intent)
        } else if (attemptCounter!![0] > 4) {
            // Without a network the payment screen is not opened. A no-internet notice is shown
            // instead and the click ends.
            if (!CommonUtil.isNetworkAvailable(fragment.getActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(fragment.getActivity())
                return
            }
            val data = Bundle()
            data.putString("catId", fragment.catId)
            data.putString("catName", fragment.catName)
            data.putInt("bundleId", fragment.bundleId)
            data.putString("source", "Attempted Tests")
            data.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package")
            data.putBoolean("loader_icon_Invisible", true)
            val i = Intent(fragment.getActivity(), PaymentBaseActivity::class.java)
            i.putExtras(data)
            fragment.startActivity(i)
        } else {
            val binding = BottomSheetCoursesBinding.inflate(fragment.layoutInflater)
            val bottomSheetDialog = BottomSheetDialog(
                fragment.getActivity()!!
            )
            bottomSheetDialog.setContentView(binding.root)
            // For example, a count of 2 gives "3 out of 5 free attempts left".
            val textData = (5 - attemptCounter[0]).toString() + " out of 5 free " +
                    "attempts left"
            binding.messageText.text = textData
            // Both sheet listeners receive this listener and the dialog, so they can reach the
            // fragment and the counter and then dismiss the sheet.
            binding.practiceButton.setOnClickListener(PracticeStartListener(this, bottomSheetDialog))
            FirebaseAnalytics.getInstance(fragment.mContext).logEvent("PrctRev_atmpt_instr_view", null)

            binding.upgradeLayout.setOnClickListener(UpgradeClickListener(this, bottomSheetDialog))
            bottomSheetDialog.show()
        }
    }
}
