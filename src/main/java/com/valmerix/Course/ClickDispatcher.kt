/*
 * Runs one screen action per click, chosen by an integer kind fixed when the listener is built.
 * onClick casts target to the type that kind expects, then acts on it: it dismisses dialogs,
 * toggles views, logs analytics events, starts activities or clears a coupon. The listener keeps
 * no state beyond target and kind, so callers must pair each kind with a matching target type or
 * the cast throws ClassCastException. Kinds 0 to 4 and 6 to 12 have their own branches, and every
 * other value, including 5 and negatives, goes to the else branch.
 */
package com.valmerix.Course

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.LoginActivity
import com.valmerix.activity.TestActivity
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.commondialog.ConfirmDialog
import com.valmerix.customViews.ProgressLoader
import com.valmerix.databinding.AdContainerBinding
import com.valmerix.databinding.HeaderSingleViewBinding
import com.valmerix.fragment.AttemptedTestFragment2
import com.valmerix.fragment.DialogOpenerClickListener
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.payu.custombrowser.Bank

/**
 * Shared click listener; [kind] selects which handler runs for [target].
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Only kind 9 and the else branch pass the clicked view on; every other branch ignores it.
     */
    override fun onClick(view: View) {
        @Suppress("DEPRECATION")
        when (kind) {
            0 -> {
                val activity = target as CourseActivity
                // shareDialog is force-unwrapped, so the activity must have created its share
                // dialog before this click or it throws NullPointerException.
                activity.shareDialog!!.dismiss()
            }
            1 -> {
                val activity = target as LoginActivity
                // The event is logged first; errorDialog may be null, and then only the event is
                // logged.
                activity.analytics.logEvent("LoginScr_loginFail_tryEmail_click", null)
                val dialog = activity.errorDialog
                dialog?.dismiss()
            }
            2 -> {
                val binding = target as HeaderSingleViewBinding
                // Shows the search field, the FAQ list and its header, and hides the view-all row;
                // nothing in this branch hides them again.
                binding.etSearch.visibility = View.VISIBLE
                binding.faqListView.visibility = View.VISIBLE
                binding.faqHeader.visibility = View.VISIBLE
                binding.viewAllLayout.visibility = View.GONE
            }
            3 -> {
                val adapter = target as FlashCardAdapter
                // Only records the view event; the card and adapter data are left unchanged.
                adapter.analytics.logEvent("FlashCard_question_view", null)
            }
            4 -> {
                val dialogBinding = target as ConfirmDialog
                // The confirm callback runs before the dialog is dismissed, so the listener
                // handles the confirmation while the dialog is still showing.
                dialogBinding.listener.onConfirm()
                dialogBinding.dialog.dismiss()
            }
            6 -> {
                // Older Learn tab (rule 5: LearnFragmentNew, which has no activation dialog to close).
                val fragment = target as LearnFragmentNew
                // The greeting is built from the stored user name, e.g. a name X gives "Congrats
                // X!".
                val tv = (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).userActivationNew.tvUserName
                val hi = CommonUtil.getUserName(fragment.activity)
                String.format("Congrats %s!", hi).also { tv.setText(it) }
                val summary = (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).userActivationNew.tvSubText
                // The text holds a <br> tag, so it goes through CommonUtil.fromHtml to render a
                // line break instead of literal markup.
                String.format(
                    "You’re all set for your %s preparation<br>Happy learning with LearnNest!",
                    fragment.learnViewModel.catNameEnrolled
                ).also { summary.text = CommonUtil.fromHtml(it) }
                (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).userActivationNew.cvActivationComplete.visibility = View.VISIBLE
                // The completion flag is set in three places under USER_ACTIVATION_COMPLETE_NEW:
                // the fragment field, activationPrefsMap (force-unwrapped, so it must exist) and
                // fragment.preferences.
                fragment.activationComplete = true
                fragment.activationPrefsMap!!.put("USER_ACTIVATION_COMPLETE_NEW", true)
                androidx.compose.foundation.v.putBooleanPref(fragment.preferences, "USER_ACTIVATION_COMPLETE_NEW", true)
            }
            7 -> {
                // target is the DialogOpenerClickListener wrapper, and the fragment it holds
                // supplies both the result dialog and the ids for the retry.
                val fragment = (target as DialogOpenerClickListener).fragment
                fragment.resultDialog.dismiss()
                // quizId, courseId and subCourseId are copied with isIncorrect true, so
                // TestActivity opens the same test with that flag set.
                val opts = Bundle()
                opts.putString("quizId", fragment.quizId)
                opts.putString("courseId", fragment.courseId)
                opts.putString("subCourseId", fragment.subCourseId)
                opts.putBoolean("isIncorrect", true)
                val act = fragment.activity
                val i = Intent(act, TestActivity::class.java)
                i.putExtras(opts)
                fragment.startActivity(i)
                // The current activity finishes after the new one starts; when the fragment has no
                // activity, act is null and the finish is skipped.
                act?.finish()
            }
            8 -> {
                val fragment = target as AttemptedTestFragment2
                val bundle = Bundle()
                // Opens course joining with default_selection false and show_all_courses true;
                // nothing is finished, so this screen stays beneath it.
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                val intent = Intent(fragment.activity, JoinNewCourseActivity::class.java)
                    .putExtras(bundle)
                fragment.startActivity(intent)
            }
            9 -> {
                AnalysisFragNewKot.onInitViewsClick6(target as AnalysisFragNewKot, view)
            }
            10 -> {
                val binding = target as AdContainerBinding
                // Forwards the click to actionLayout, so whatever listener actionLayout holds runs
                // as if it were tapped.
                binding.actionLayout.performClick()
            }
            11 -> {
                val fragment = target as SelectPlanFragment
                // The loader is shown before the removal request, and this branch never hides it.
                ProgressLoader.show(fragment.requireActivity())
                val builder = CommonParams.Builder()
                androidx.appcompat.widget.f1.putTokenAndApiKey(fragment.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
                // getPaymentData() is read again for currencyType and may be null at either read;
                // catId falls back to an empty string and couponCode is always sent empty.
                builder.put(fragment.subscriptionViewModel.getPaymentData()?.bundleId, "bundleId")
                builder.put(fragment.defaultPreferences.getString("catId", ""), "catId")
                builder.put("", "couponCode")
                val params = androidx.browser.customtabs.b.addAndBuild(
                    builder,
                    fragment.subscriptionViewModel.getPaymentData()?.currencyType,
                    "currencyType",
                    builder
                )
                Log.e("eee", "removeeeee")
                // Local coupon state is cleared straight after the request is made, without
                // waiting for its result: the view-model code and discount, plus both stored
                // prefs, with the stored discount reset to the string "0".
                fragment.subscriptionViewModel.removeCoupon(params.map)
                fragment.subscriptionViewModel.couponCode.value = ""
                fragment.subscriptionViewModel.couponDiscount = 0.0
                fragment.defaultPreferences.edit().putString("valid_coupon_code", "").apply()
                fragment.defaultPreferences.edit().putString("valid_coupon_code_discount", "0").apply()
                // Redraws the selected plan so its price shows without the discount.
                fragment.updatePlanViews(fragment.subscriptionViewModel.selectedPlan)
            }
            12 -> {
                val d = target as Dialog
                d.dismiss()
            }
            else -> {
                // Any kind without its own branch, e.g. 5 or 13, lands here, so target must be a
                // Bank or the cast throws.
                val bank = target as Bank
                Bank.X(bank, view)
            }
        }
    }
}
