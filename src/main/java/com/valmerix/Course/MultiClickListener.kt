/*
 * Routes clicks from many screens through one View.OnClickListener whose integer kind picks the
 * action to run on target. Each branch reads and writes fields on its target directly, so the
 * screens own all the state and this class keeps none. Several branches start another activity,
 * and in some of them a dialog is closed or the current activity is finished. The order of
 * starting, dismissing, finishing and logging differs from kind to kind and is kept as written.
 */
package com.valmerix.Course

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.valmerix.activity.ForumActivity1
import com.valmerix.activity.LoginActivity
import com.valmerix.activity.LoginOtpActivity
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.HeaderSingleViewBinding
import com.valmerix.databinding.ItemBinding
import com.valmerix.fragment.AttemptedTestFragment2
import com.valmerix.fragment.DocumentFragment
import com.valmerix.fragment.ExploreFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.DialogOpenerClickListener
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil

/**
 * Shared click listener; [kind] selects which handler runs for [target].
 */
class MultiClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each kind casts target to one fixed type, so a mismatched kind and target throws
     * ClassCastException. A kind with no branch does nothing.
     */
    override fun onClick(view: View) {
        @Suppress("DEPRECATION")
        when (kind) {
            0 -> {
                // Closes the share dialog, logs the event and sets share type 1 before sharing.
                // With no shareUrl yet (null or empty), generateShareLink(0, 16, true) runs; once
                // a URL exists, the screenshot is shared with it at once.
                val activity = target as CourseActivity
                activity.shareDialog!!.dismiss()
                CommonUtil.logShareEvent(activity, "Course Screen Normal Share")
                activity.setShareType(1)
                if (TextUtils.isEmpty(activity.shareUrl))
                    activity.generateShareLink(0, 16, true)
                else
                    activity.takeAndShareScreenshot(0, activity.shareUrl)
            }
            1 -> {
                val activity = target as LoginActivity
                activity.analytics.logEvent("LoginScr_loginFail_otp_click", null)
                // The OTP login screen starts before the error dialog is dismissed; errorDialog
                // may be null, and then only the start happens.
                activity.startActivity(Intent(activity, LoginOtpActivity::class.java))
                val dialog = activity.errorDialog
                dialog?.dismiss()
            }
            2 -> {
                // Does the same reveal as kind 2 of ClickDispatcher: search, FAQ list and header
                // become visible and the view-all row is hidden.
                val binding = target as HeaderSingleViewBinding
                binding.etSearch.visibility = View.VISIBLE
                binding.faqListView.visibility = View.VISIBLE
                binding.faqHeader.visibility = View.VISIBLE
                binding.viewAllLayout.visibility = View.GONE
            }
            5 -> {
                val fragment = target as DocumentFragment
                // Toggles the viewed filter. If tvViewed is unselected, it is selected,
                // tvNotViewed is cleared, the adapter is filtered with "1" and an event is logged.
                // If it is already selected, both tabs are cleared, the full documentList is
                // restored, the list is shown and the empty state is hidden.
                if (!fragment.binding.tvViewed.isSelected) {
                    fragment.binding.tvViewed.isSelected = true
                    fragment.binding.tvNotViewed.isSelected = false
                    com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(fragment.documentAdapter).filter("1")
                    fragment.firebaseAnalytics.logEvent("SubCourse_doc_fltr_viewed_click", null)
                } else {
                    fragment.binding.tvViewed.isSelected = false
                    fragment.binding.tvNotViewed.isSelected = false
                    fragment.documentAdapter.updateList(fragment.documentList)
                    fragment.binding.rvDocuments.visibility = View.VISIBLE
                    fragment.binding.emptyState.llEmpty.visibility = View.GONE
                }
            }
            6 -> {
                // target is the resolver rather than the fragment; the click re-runs fetchData on
                // the fragment it holds.
                val resolver = target as ExploreFragment.ExploreResponseResolver
                val fragment = resolver.fragment
                fragment.fetchData()
            }
            7 -> {
                val fragment = target as LearnFragmentNew
                CommonUtil.logClickEvent(fragment.activity, "Learn Tab Total EMoney")
                // The value returned here is filled with the enrolled category id and name, course
                // id "0", a source label, the money text shown on the card and apply_emoney true,
                // then handed to PaymentBaseActivity.
                val opts = androidx.browser.customtabs.b.logEvent(fragment.firebaseAnalytics, "LearnScr_Emoney_click", null)
                opts.putString("catId", fragment.learnViewModel.catIdEnrolled)
                opts.putString("catName", fragment.learnViewModel.catNameEnrolled)
                opts.putString("courseId", "0")
                opts.putString("source", "Learn Tab LearnNest Money")
                // ad_text copies the text currently displayed in the money view, so the payment
                // screen gets exactly what the user saw.
                opts.putString("ad_text", ((fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).valmerixMoney.tvValmerixMoney as TextView).text.toString())
                opts.putBoolean("apply_emoney", true)
                val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(opts)
                fragment.startActivity(intent)
            }
            9 -> {
                // Follows the retry flow of ClickDispatcher kind 7, but it closes the share dialog
                // instead of a result dialog and logs an event after the activity is finished;
                // both shareDialog and analytics are force-unwrapped.
                val fragment = target as QuizScoreFragment
                fragment.shareDialog!!.dismiss()
                val opts = Bundle()
                opts.putString("quizId", fragment.quizId)
                opts.putString("courseId", fragment.courseId)
                opts.putString("subCourseId", fragment.subCourseId)
                opts.putBoolean("isIncorrect", true)
                val act = fragment.activity
                val intent = Intent(act, TestActivity::class.java)
                intent.putExtras(opts)
                fragment.startActivity(intent)
                act?.finish()
                fragment.analytics!!.logEvent("TestResultScr_practice_incrrct_bnr_click", null)
            }
            10 -> {
                // Dismisses the result dialog and moves the host's pager to index 1; the cast
                // requires the host to be TestResultActivity, and the block is skipped when the
                // fragment has no activity.
                val fragment = (target as DialogOpenerClickListener).fragment
                fragment.resultDialog.dismiss()
                fragment.activity?.let {
                    (it as TestResultActivity).binding.viewPager.setCurrentItem(1)
                }
            }
            11 -> {
                val fragment = target as AttemptedTestFragment2
                fragment.refreshData()
            }
            12 -> {
                val activity = target as GroupDetailActivity
                // Treats the click as a system back press on the group detail screen.
                activity.onBackPressed()
            }
            13 -> {
                AnalysisFragNewKot.onInitViewsClick11(target as AnalysisFragNewKot, view)
            }
            14 -> {
                val activity = target as EditProfileActivityKot
                activity.verifyDialog?.dismiss()
                // isVerifyClicked is set before any branch, so it is true whichever flow starts
                // below.
                activity.isVerifyClicked = true
                val currentUser = activity.userCacheManager!!.getUserData()
                // The SDK profile flow runs only for a missing or unverified user whose prefs lack
                // number_already_verified and when truecallerSdk.isUsable; every other case ends
                // at PhoneInputActivity.
                if (currentUser == null || !currentUser.isPhoneVerified()) {
                    if (!activity.defaultPreferences!!.getBoolean("number_already_verified", false)) {
                        if (activity.truecallerSdk.isUsable) {
                            activity.firebaseAnalytics?.logEvent("Phone_truecaller_view", null)
                            activity.truecallerSdk.getUserProfile(activity)
                        } else {
                            // Both starts use request code 8751, so the phone input result comes
                            // back under the same code on either path.
                            activity.startActivityForResult(
                                Intent(activity, PhoneInputActivity::class.java),
                                8751
                            )
                        }
                        // Returning here skips the start below, so PhoneInputActivity is opened at
                        // most once per click.
                        return
                    }
                }
                activity.startActivityForResult(
                    Intent(activity, PhoneInputActivity::class.java),
                    8751
                )
            }
            15 -> {
                val activity = target as NewCompProfileActivity
                // A missing code becomes an empty string, which leaves nothing after referrer= in
                // the link.
                val invitationCode = activity.defaultSharedPref.getString("user_coupon_code", "")
                val message =
                    "Hey, I am using the LearnNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.learnnest&referrer=${invitationCode ?: ""}"
                val clipboard =
                    activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = ClipData.newPlainText("label", message)
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
            }
            16 -> {
                val itemBinding = target as ItemBinding
                androidx.compose.foundation.v.animateIntProperty(
                    itemBinding.tvContent,
                    "maxLines",
                    intArrayOf(500),
                    100L
                )
                // The read-more link is hidden once the expansion starts, so it cannot be tapped
                // again.
                itemBinding.tvReadMore.visibility = View.GONE
            }
        }
    }
}
