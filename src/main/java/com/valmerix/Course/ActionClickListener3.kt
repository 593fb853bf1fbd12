package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.ViewAnswersActivity
import com.valmerix.adapter.ChapterTestAdapter
import com.valmerix.adapter.PracticeCourseAdapter
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.databinding.BottomSheetCouponUnlockedBinding
import com.valmerix.datamodels.Course
import com.valmerix.leaderboardgroupchat.InviteLinkActivity
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.payment.ui.PlansDialogCallback
import com.valmerix.payment.ui.PlansKeyListener
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.NewSignUpActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.search.SearchView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap

/**
 * The type selects the action, and target must be the class that branch casts to. Otherwise the
 * click throws ClassCastException.
 */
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
                    // This throws if no listener was set. The dialog is dismissed only after
                    // onConfirm returns.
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
            7 -> {
                (target as PlansPurchaseFragment).let { fragmentPlansPurchaseBinding ->
                    // Custom dialog
                    val jsonUnattemptedCourses = fragmentPlansPurchaseBinding.getViewModel()
                        .getDefaultPreferences()
                        .getString("unattemptedTestCourses", null)

                    // The !! throws if the preference was never written. The TypeToken keeps the
                    // ArrayList<Course> element type, which a plain class literal would lose to
                    // erasure.
                    fragmentPlansPurchaseBinding.unattemptedCourses = Gson().fromJson(
                        jsonUnattemptedCourses!!,
                        object : TypeToken<ArrayList<Course>>() {}.type
                    )

                    val mBottomSheetDialog =
                        BottomSheetDialog(fragmentPlansPurchaseBinding.requireActivity(), R.style.AppBottomSheetDialogTheme2)
                    val sheetView: View =
                        LayoutInflater.from(fragmentPlansPurchaseBinding.activity).inflate(R.layout.bsd_attempt_a_practice_test, null)

                    mBottomSheetDialog.setContentView(sheetView)
                    mBottomSheetDialog.show()

                    fragmentPlansPurchaseBinding.enrolledCoursesRv =
                        sheetView.findViewById(R.id.rvEnrolledCourses2)

                    fragmentPlansPurchaseBinding.chapterListRv = sheetView.findViewById(R.id.rvChapterList)

                    fragmentPlansPurchaseBinding.headerText =
                        sheetView.findViewById(R.id.tv1)

                    fragmentPlansPurchaseBinding.headerText!!.text = "Practice & Revise"

                    // A fresh map and list are stored on the fragment on each open and handed to
                    // the chapter adapter, so earlier opens leave no entries.
                    fragmentPlansPurchaseBinding.chapterTestMap = HashMap()
                    fragmentPlansPurchaseBinding.chapterNames = ArrayList()
                    fragmentPlansPurchaseBinding.chapterAdapter = ChapterTestAdapter(
                        fragmentPlansPurchaseBinding.activity,
                        fragmentPlansPurchaseBinding.chapterTestMap,
                        fragmentPlansPurchaseBinding.chapterNames,
                        ArrayList(),
                        "",
                        "",
                        false
                    )
                    fragmentPlansPurchaseBinding.chapterListRv!!.adapter =
                        fragmentPlansPurchaseBinding.chapterAdapter
                    fragmentPlansPurchaseBinding.chapterListRv!!.layoutManager =
                        LinearLayoutManager(fragmentPlansPurchaseBinding.activity)

                    fragmentPlansPurchaseBinding.enrolledCoursesRv!!.visibility = View.VISIBLE

                    val getPracticeOpenCount = fragmentPlansPurchaseBinding.getViewModel().getDefaultPreferences()
                        .getInt(
                            "practiceOpenCount", 0)

                    val mClTopbar = sheetView.findViewById<ConstraintLayout>(R.id.clTopbar)
                    val mFreeTest = sheetView.findViewById<TextView>(R.id.tvfreetests)
                    // The free-attempt bar shows only for unsubscribed users with at most 4 opens.
                    // For example, a count of 3 gives "2 Free attempts", and a count of 5 or more
                    // hides it.
                    if (!fragmentPlansPurchaseBinding.userCacheManager!!
                            .isSubscribed() &&
                        getPracticeOpenCount <= 4
                    ) {
                        mClTopbar.visibility = View.VISIBLE
                        mFreeTest.text =
                            "You've got ${5 - getPracticeOpenCount} Free attempts!"
                    } else {
                        // INVISIBLE keeps the bar's space. The header margins are zeroed to
                        // compensate.
                        mClTopbar.visibility = View.INVISIBLE
                        val margins =
                            fragmentPlansPurchaseBinding.headerText!!.layoutParams as ConstraintLayout.LayoutParams
                        margins.setMargins(0, 0, 0, 0)
                    }
                    val pdAdapter = PracticeCourseAdapter(
                        fragmentPlansPurchaseBinding.activity,
                        fragmentPlansPurchaseBinding.unattemptedCourses, "",
                        PlansDialogCallback(fragmentPlansPurchaseBinding, mBottomSheetDialog)
                    )
                    // The key listener and the course-click callback both receive the dialog so
                    // they can act on this sheet.
                    val keyListener = PlansKeyListener(fragmentPlansPurchaseBinding, mBottomSheetDialog)

                    mBottomSheetDialog.setOnKeyListener(keyListener)

                    fragmentPlansPurchaseBinding.enrolledCoursesRv!!.adapter = pdAdapter
                    fragmentPlansPurchaseBinding.enrolledCoursesRv!!.layoutManager =
                        LinearLayoutManager(fragmentPlansPurchaseBinding.activity)

                    mBottomSheetDialog.show()
                }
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
                    it.editText.setText("")
                    it.requestFocusAndShowKeyboard()
                }
            }
        }
    }
}
