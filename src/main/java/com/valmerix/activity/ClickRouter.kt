/*
 * Routes a view click to one of seventeen screen actions, chosen by the actionId given when the
 * router is made, and casts target to the type that action expects. The id and target must be
 * paired to match, because a mismatched pair fails with ClassCastException at click time, not at
 * construction. Ids 0 to 16 each have a case, and any other id, negative ones included, hands the
 * target and view to Bank.T. Most cases close a screen, start another activity with extras, or
 * toggle list state, often logging a Firebase event along the way.
 */
package com.valmerix.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.AdContainerBinding
import com.valmerix.databinding.EmptyStateBinding
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.LearnViewTask
import com.valmerix.fragment.RecentTestsFragment
import com.valmerix.fragment.TestFragment
import com.valmerix.fragment.TestResultFragment
import com.valmerix.fragment.UpiIdDialogFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.CongratulationScreenActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.facebook.internal.WebDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.play.core.appupdate.AppUpdateManager
import com.payu.custombrowser.Bank

/** Click listener shared by several screens; [actionId] selects which action runs on [target]. */
class ClickRouter(private val target: Any, private val actionId: Int) : android.view.View.OnClickListener {
    /**
     * Only action 11 and the fallback pass the clicked view on; the rest act on target alone.
     */
    override fun onClick(view: android.view.View) {
        when (actionId) {
            0 -> { val activity = target as ImageViewerActivity; activity.finish() }
            1 -> { val activity = target as JoinNewCourseActivity2; activity.enrollCourses("Setting up your courses...") }
            2 -> { val activity = target as NotificationActivity; activity.handleClick() }
            3 -> { val a3 = target as RecommendedTestActivity
                a3.startActivity(android.content.Intent(a3, OfflineContentActivity::class.java))
            }
            // Because of the safe calls, a missing analytics instance or dialog is skipped
            // silently instead of throwing.
            4 -> { val a3 = target as PlansPurchaseFragment; a3.firebaseAnalytics?.logEvent("Sub_offer_applied_popup_join_click", null); a3.offerDialog?.dismiss() }
            5 -> { val a4 = target as LearnFragmentNew
                val intent = android.content.Intent(a4.getActivity(), JoinNewCourseActivity::class.java); intent.putExtra("show_all_courses", false)
                intent.putExtra("default_selection", false); intent.putExtra("isFromLeaveActivity", true)
                // NEW_TASK with CLEAR_TASK wipes the current task, so the course picker opens as
                // the new root and Back cannot return to this screen.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
                a4.startActivity(intent)
            }
            6 -> { val a3 = target as LearnFragmentNew
                // The !! throws NullPointerException if the fragment has no stored context.
                val context: Context = a3.mContext!!
                if (CommonUtil.isNetworkConnected(context)) {
                    // When online, it logs the retry and reloads courses, streak, feed, banner ads
                    // and recently viewed content, in that order.
                    a3.firebaseAnalytics?.logEvent("Offline_scr_retry", null); a3.fetchEnrolledCourses(); a3.fetchStreakData(); a3.loadHomeFeed(); a3.loadBannerAds(); a3.loadRecentlyViewed()
                } else {
                    // When offline, the retry spinner is shown and LearnViewTask(a3, 1) is posted
                    // to the main thread 1200 ms later.
                    val offlineLayout = (a3.binding as LearnFragmentBinding).offlineLayout
                    offlineLayout.retryProgress.setVisibility(View.VISIBLE)
                    Handler(Looper.getMainLooper()).postDelayed(LearnViewTask(a3, 1), 1200L)
                }
            }
            // The target is a nested dialog handler, and this walks out to its enclosing listener
            // and from there to the TestResultFragment.
            7 -> { val checkedListener = (target as TestResultFragment.ResultCheckedChangeListener.DialogHandler).`this$1`
                val sheet = checkedListener.`this$0`.bottomSheetDialog; sheet.dismiss(); val fragment = checkedListener.`this$0`
                // getActivity() is null once the fragment is detached, and then the switch to
                // pager index 1 is skipped; the sheet is dismissed either way.
                if (fragment.getActivity() != null) { (fragment.getActivity() as TestResultActivity).binding.viewPager.setCurrentItem(1) }
            }
            8 -> { val a3 = target as RecentTestsFragment
                // The ad source is saved before launch, and the bundle carries the category, a
                // fixed courseId of "0" and the header ad's text.
                val activity = a3.getActivity(); CommonUtil.saveAdSource(activity, "LearnTab Header Course")
                val bundle = android.os.Bundle(); bundle.putString("catId", a3.catId); bundle.putString("catName", a3.catName); bundle.putString("courseId", "0"); bundle.putString("source", "Learn Tab Header Course")
                bundle.putString("ad_text", (a3.binding.headerAd as AdContainerBinding).tvAdText.getText().toString())
                val intent = Intent(a3.getActivity(), PaymentBaseActivity::class.java); intent.putExtras(bundle)
                // Only with the permission granted is REORDER_TO_FRONT set, so an
                // existing PaymentBaseActivity is brought forward rather than stacked again.
                if (ContextCompat.checkSelfPermission(a3.getActivity()!!, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) { intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) }
                a3.startActivity(intent)
                // The click event is logged only after the activity has been started, using its
                // own adBundle.
                val adBundle = android.os.Bundle(); androidx.appcompat.graphics.drawable.d.putTextInBundle((a3.binding.headerAd as AdContainerBinding).tvAdText, adBundle, "Ad_Text"); a3.firebaseAnalytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_c", adBundle)
            }
            9 -> { val a3 = target as TestFragment
                // When tvNotAttempted is unselected, a tap selects it, clears tvAttempted and
                // filters the adapter's tests by "0".
                if (!(a3.binding.tvNotAttempted as TextView).isSelected) {
                    a3.binding.tvAttempted.setSelected(false); (a3.binding.tvNotAttempted as TextView).setSelected(true); a3.firebaseAnalytics.logEvent("SubCourse_test_fltr_notAtmpt_click", null)
                    val sl = a3.testAdapter; com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(sl).filter("0")
                } else {
                    // A tap on the already selected filter clears both filters, restores the full
                    // tests list, shows the list and hides the empty state.
                    a3.binding.tvAttempted.setSelected(false); (a3.binding.tvNotAttempted as TextView).setSelected(false); a3.testAdapter.updateList(a3.tests)
                    (a3.binding.rvTests as RecyclerView).setVisibility(android.view.View.VISIBLE)
                    ((a3.binding.emptyState as EmptyStateBinding).llEmpty as LinearLayout).setVisibility(android.view.View.GONE)
                }
            }
            10 -> { val f2 = target as UpiIdDialogFragment
                // Nothing happens unless the dialog is valid and postData holds code 0; in that
                // case the typed UPI text goes to the callback before the dialog closes.
                if (f2.valid) {
                    val data = f2.postData
                    if (data != null && data.getCode() == 0) {
                        val text = (f2.binding.etUpi as TextInputEditText).getText().toString()
                        f2.callback?.onResult(text); f2.dismiss()
                        // With code 0, this builds "__0__".
                        val builder = StringBuilder("__").append(f2.postData?.getCode()).append("__")
                        androidx.browser.customtabs.b.appendAndLogError(builder, f2.postData?.getResult().toString(), "ccc")
                    }
                }
            }
            11 -> AnalysisFragNewKot.onCreateViewClick1(target as AnalysisFragNewKot, view)
            12 -> { val a3 = target as CongratulationScreenActivity; a3.finish() }
            13 -> { val a3 = target as NewCompProfileActivity; a3.finish() }
            14 -> { val a3 = target as SelectPlanFragment
                a3.firebaseAnalytics.logEvent("Popup_gift_select_plan_continue_click", null)
                // selectedPlanIndex must lie within the plan list, because an out-of-range index
                // throws before any intent is built.
                val selPlan = a3.viewModel.getSubscriptionPlans()[a3.viewModel.selectedPlanIndex]
                val intent = Intent(a3.getActivity(), PaymentOptionActivity::class.java)
                intent.putExtra("purchaseType", selPlan.plantype)
                intent.putExtra("courseId", "0")
                intent.putExtra("catId", a3.argsBundle.getString("catId", ""))
                intent.putExtra("catName", a3.argsBundle.getString("catName", ""))
                intent.putExtra("savedAmount", a3.savedAmount)
                intent.putExtra("inviteCode", a3.viewModel.inviteCode.value)
                intent.putExtra("actualAmount", selPlan.showingprice)
                // This re-reads the same list entry as selPlan and converts its price to Double.
                intent.putExtra("finalAmount", a3.viewModel.getSubscriptionPlans()[a3.viewModel.selectedPlanIndex].finalPriceAfterUseEmoney.toDouble())
                intent.putExtra("currencyType", a3.viewModel.getPaymentData()?.currencyType)
                intent.putExtra("plan_name", selPlan.planName)
                intent.putExtra("defaultPaymentGateway", a3.viewModel.getPaymentData()?.defaultPaymentGateway)
                intent.putExtra("GiftEmail", a3.viewModel.giftEmail)
                intent.putExtra("GiftName", a3.viewModel.giftName)
                intent.putExtra("GiftPhn", a3.viewModel.giftPhone)
                // Null payment data or a null bundleId gives a null extra, and a non-numeric
                // bundleId throws NumberFormatException.
                val bundleId: Int? = a3.viewModel.getPaymentData()?.bundleId?.let { Integer.parseInt(it) }
                intent.putExtra("bundleId", bundleId)
                intent.putExtra("isIndianIP", a3.viewModel.getPaymentData()?.isIndianIP)
                intent.putExtra("subscriptionValidDate", selPlan.validDate)
                intent.putExtra("isRazorPaySupport", a3.viewModel.getPaymentData()?.isRazorPaySupport)
                intent.putExtra("isPaypalSupport", a3.viewModel.getPaymentData()?.isPaypalSupport)
                // The payment screen is started through the host activity with request code 101,
                // so the result reaches the activity's onActivityResult rather than this
                // fragment's.
                a3.requireActivity().startActivityForResult(intent, 101)
            }
            // Play Core's completeUpdate installs an update that has already finished downloading.
            15 -> { val cb4 = target as AppUpdateManager; cb4.completeUpdate() }
            16 -> { val e2 = target as WebDialog; e2.cancel() }
            else -> Bank.T(target as Bank, view)
        }
    }
}
