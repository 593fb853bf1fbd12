/*
 * Decides what a tap on a practice test row does, based on the subscription flag and a shared
 * attempt counter. Subscribers go straight to TestActivity. Others with a count of at most 4 see a
 * bottom sheet that offers the test or an upgrade; those past that limit are sent to the payment
 * screen when online. The counter lives in practiceOpenCount[0], an array the caller passes in, so
 * every listener holding the same array sees each increment, and the value is also saved to
 * parent.preferences. Chapter data comes from looking up parent.chapterNames[position] in
 * parent.chaptersByName.
 */
package com.valmerix.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.BottomSheetCoursesBinding
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class PracticeTestClickListener(private val parent: TestAttemptAdapter, private val isActiveSubscription: Boolean, private val practiceOpenCount: IntArray, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!isActiveSubscription) {
            // Without a subscription the first five attempts are free, after that the payment screen opens
            if (practiceOpenCount[0] <= 4) {
                val binding = BottomSheetCoursesBinding.inflate(parent.activity.layoutInflater)

                val dialog = BottomSheetDialog(parent.activity)
                dialog.setContentView(binding.rootLayout)

                // Example: a count of 3 shows "2 out of 5 free attempts left", and a count of 4
                // shows 1.
                var remainingAttempts = 5 - practiceOpenCount[0]
                val userAttempt = "$remainingAttempts out of 5 free attempts left"
                binding.tvAttemptsLeft.text = userAttempt
                // Only this button spends an attempt; dismissing the sheet or tapping upgrade
                // leaves the count unchanged.
                binding.tvOkay.setOnClickListener {
                    val intent = Intent(parent.activity, TestActivity::class.java)
                    // The chapter list for this name must exist and be non-empty, since !! and [0]
                    // throw otherwise. The first chapter supplies the ids.
                    intent.putExtra("ChapterIdPracticeTest", parent.chaptersByName[parent.chapterNames[position]]!![0].getChapterId())
                    intent.putExtra("ChapterNamePracticeTest", parent.chapterNames[position])
                    intent.putExtra("isFromPracticeTest", true)
                    intent.putExtra("bundleId", parent.chaptersByName[parent.chapterNames[position]]!![0].getBundleId())
                    intent.putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription)
                    // Prefix ++ raises the shared count before it is stored, so the saved value
                    // and the array agree; apply writes it asynchronously.
                    parent.preferences.edit().putInt("practiceOpenCount", ++practiceOpenCount[0]).apply()
                    FirebaseAnalytics.getInstance(parent.activity)
                        .logEvent("PrctRev_atmpt_instr_okay", null)
                    parent.activity.startActivity(intent)
                    dialog.dismiss()
                }
                FirebaseAnalytics.getInstance(parent.activity)
                    .logEvent("PrctRev_atmpt_instr_view", null)
                binding.clUpgrade.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("bundleId", parent.chaptersByName[parent.chapterNames[position]]!![0].getBundleId())
                    bundle.putString("courseId", parent.chaptersByName[parent.chapterNames[position]]!![0].getCourseId())
                    bundle.putString("source", "Dynamic Test Screen")

                    val intent = Intent(parent.activity, PaymentBaseActivity::class.java)
                    FirebaseAnalytics.getInstance(parent.activity)
                        .logEvent("PrctRev_atmpt_instr_upgrd", null)
                    intent.putExtras(bundle)
                    parent.activity.startActivity(intent)
                    dialog.dismiss()
                }
                dialog.show()
            } else {
                // With a count of 5 or more, the payment screen opens with a loader text and a
                // hidden loader icon, but only when a network is available.
                if (CommonUtil.isNetworkConnected(parent.activity)) {
                    val bundle = Bundle()
                    bundle.putInt("bundleId", parent.chaptersByName[parent.chapterNames[position]]!![0].getBundleId())
                    bundle.putString("source","Attempted Tests")
                    bundle.putString("loader","Attempt Again \nFeature of ValmeRix Infinity Package")
                    bundle.putBoolean("loader_icon_Invisible", true)
                    val intent = Intent(parent.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    parent.activity.startActivity(intent)
                } else {
                    kotlin.jvm.internal.f0.showNoInternet(parent.activity)
                }
            }
        } else {
            // Subscribers skip the counter and the network check entirely.
            val intent = Intent(parent.activity, TestActivity::class.java)
            intent.putExtra("ChapterIdPracticeTest", parent.chaptersByName[parent.chapterNames[position]]!![0].getChapterId())
            intent.putExtra("bundleId", parent.chaptersByName[parent.chapterNames[position]]!![0].getBundleId())
            intent.putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription)
            intent.putExtra("ChapterNamePracticeTest", parent.chapterNames[position])
            intent.putExtra("isFromPracticeTest", true)
            parent.activity.startActivity(intent)
        }
    }

}
