/*
 * Routes a single View click to one of many screen-specific handlers, chosen by the integer given
 * at construction together with the object that handler acts on. onClick switches on actionId and
 * casts target to the type that branch expects. It then reads or changes that object's views,
 * flags and analytics, or starts another activity with a Bundle of extras. The listener keeps no
 * state of its own beyond the pair it was built with, so the caller must pair each id with a
 * target of the matching type. Ids 0 through 16 have their own branches, and every other value
 * falls through to the plan-list toggle.
 */
package com.valmerix.Course

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.NotificationActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.ChecklistClickListener
import com.valmerix.adapter.SubCourseTestAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.EmptyStateBinding
import com.valmerix.databinding.ItemBinding
import com.valmerix.databinding.PlanBinding
import com.valmerix.databinding.ProfileBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.TestFragment
import com.valmerix.fragment.UpiIdDialogFragment
import com.valmerix.fragment.TestResultFragment
import com.valmerix.fragment.ExploreFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.AlertUtil
import kotlin.jvm.internal.Ref

/**
 * Click listener that runs the handler selected by [actionId] on [target].
 */
class ClickDispatcher4(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // A target whose type does not match the branch for actionId makes the cast fail with
        // ClassCastException at click time, before any effect of that branch.
        when (actionId) {

            0 -> { // Dynamic test: open the payment screen
                val k = target as SubCourseActivity
                // Without a network connection, no analytics are logged and no screen is opened;
                // the payment screen is reached only when online.
                if (!CommonUtil.isNetworkAvailable(k.getActivity())) {
                    kotlin.jvm.internal.f0.showNoInternet(k.getActivity())
                } else {
                    CommonUtil.logScreenClick(k.getActivity(), "Dynamic Test")
                    val bundle = Bundle()
                    // Category id and name come from the view model, while courseId is fixed to
                    // "0" for this entry point.
                    bundle.putString("catId", k.getViewModel().catId)
                    bundle.putString("catName", k.getViewModel().catName)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Dynamic Test Screen")
                    val intent = Intent(k.getActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    k.startActivity(intent)
                    // The analytics event is logged after startActivity, so it is recorded only
                    // once the payment intent has been sent.
                    k.getViewModel().firebaseAnalytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null)
                }
            }

            1 -> { // Expand the text and hide the expand control
                val binding = target as ItemBinding
                androidx.compose.foundation.v.animateIntProperty(binding.descriptionText, "maxLines", intArrayOf(500), 100L)
                // Hiding the control after the first tap means it cannot trigger the expansion
                // again.
                binding.readMoreButton.visibility = View.GONE
            }

            2 -> {
                // The player screen reloads its content (the older player's resolver reloaded its outer screen).
                val contentPageResolver = target as ContentDisplayActivity
                contentPageResolver.getContenExtatDetails()
            }

            3 -> {
                val k = target as HeaderSingleViewActivity
                k.finish()
            }

            4 -> {
                val activity = target as NotificationActivity
                // Unlike id 3, this close path logs an analytics event before finishing.
                activity.firebaseAnalytics.logEvent("NotifScr_back_btn_click", null)
                activity.finish()
            }

            5 -> {
                val activity = target as RecommendedTestActivity
                activity.onActionClick()
            }

            6 -> {
                val fragment = target as ExploreFragment
                val bundle2 = Bundle()
                bundle2.putString("catId", fragment.catId)
                bundle2.putString("catName", fragment.catName)
                // Only the category id and name are forwarded; the category course screen gets no
                // course id from here.
                val intent5 = Intent(fragment?.getActivity(), CategoryCourseActivity::class.java)
                intent5.putExtras(bundle2)
                fragment?.startActivity(intent5)
            }

            7 -> {
                val fragment0 = target as LearnFragmentNew
                val intent0 = Intent(fragment0.getActivity(), JoinNewCourseActivity::class.java)
                // Both selection flags are false and isFromLeaveActivity is true for this launch.
                intent0.putExtra("show_all_courses", false)
                intent0.putExtra("default_selection", false)
                intent0.putExtra("isFromLeaveActivity", true)
                fragment0.startActivity(intent0)
            }

            8 -> { // Retake the incorrectly answered questions
                // outer instances of the nested inner listener classes
                val testResultFragment = (target as TestResultFragment.CheckedListener.ResultFragmentListener).`this$1`
                // The options dialog is dismissed first, so it is not left open when the test
                // screen starts.
                testResultFragment.`this$0`.optionsDialog.dismiss()
                val bundle3 = Bundle()
                var testResultFragment2 = testResultFragment.`this$0`
                // quizId, courseId and subCourseId are copied from the result fragment, and
                // isIncorrect marks this launch as a retake of the wrongly answered questions.
                bundle3.putString("quizId", testResultFragment2.quizId)
                bundle3.putString("courseId", testResultFragment2.courseId)
                bundle3.putString("subCourseId", testResultFragment2.subCourseId)
                bundle3.putBoolean("isIncorrect", true)
                val intent = Intent(testResultFragment2.getActivity(), TestActivity::class.java)
                intent.putExtras(bundle3)
                testResultFragment2.startActivity(intent)
                // getActivity() returns null once the fragment is detached, and the check keeps
                // finish from being called on null. When the activity is present, the result
                // screen closes after the test screen has been launched.
                if (testResultFragment2.getActivity() != null) {
                    testResultFragment2.getActivity()!!.finish()
                }
            }

            9 -> { // Toggle the "attempted" test filter
                val fragment2 = target as TestFragment
                // The filter acts as a toggle. An unselected filter becomes selected and narrows
                // the list, while a selected one is cleared and the full list returns. The other
                // filter is deselected in both paths, so at most one filter shows as active after
                // this click.
                if (!fragment2.binding.tvAttemptedFilter.isSelected) {
                    fragment2.binding.tvAttemptedFilter.isSelected = true
                    (fragment2.binding.tvOtherFilter as TextView)?.isSelected = false
                    fragment2.firebaseAnalytics.logEvent("SubCourse_test_fltr_atmpt_click", null)
                    (SubCourseTestAdapter.TestAttemptFilter(fragment2.testAdapter)).filter("1")
                } else {
                    fragment2.binding.tvAttemptedFilter.isSelected = false
                    (fragment2.binding.tvOtherFilter as TextView)?.isSelected = false
                    // Restoring the list explicitly shows the RecyclerView and hides the empty
                    // state, whatever visibility the earlier filtering left behind.
                    fragment2.testAdapter.updateList(fragment2.testList)
                    (fragment2.binding.rvTests as RecyclerView)?.visibility = View.VISIBLE
                    (fragment2.binding.emptyState as EmptyStateBinding).llEmpty.visibility = View.GONE
                }
            }

            10 -> { // Show the UPI helper popup
                val upiIdDialogFragment = target as UpiIdDialogFragment
                // The layout is inflated without a parent, so it is attached to the window only
                // through the PopupWindow below.
                val inflate: View = LayoutInflater.from(upiIdDialogFragment.requireContext()).inflate(R.layout.upi_helper, null as ViewGroup?, false)
                val albumsBack = R.id.close_button
                val customView = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, albumsBack) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(albumsBack))
                val relativeLayout = inflate as RelativeLayout
                // the close button's listener reads the popup from this holder
                val frequencyPopup = Ref.ObjectRef<PopupWindow>()
                // The popup is stored in the holder before the close listener is attached and
                // before it is shown, so the listener never reads an empty holder.
                frequencyPopup.element = PopupWindow(relativeLayout, -1, -1, true)
                customView.setOnClickListener(ChecklistClickListener(frequencyPopup, 9))
                // The popup is anchored to the dialog fragment's root view, which supplies the
                // window it is shown over.
                frequencyPopup.element.showAtLocation(upiIdDialogFragment.binding.root, 17, 0, 0)
            }

            // This is the only branch that passes the clicked view along; every other branch works
            // solely on target.
            11 -> AnalysisFragNewKot.onAnalysisViewClick(target as AnalysisFragNewKot, v)

            12 -> {
                val flashCardActivityNew = target as FlashCardActivityNew
                flashCardActivityNew.firebaseAnalytics.logEvent("FlashCard_close_click", null)
                flashCardActivityNew.finish()
            }

            13 -> { // Toggle the extra profile options
                val activity = target as EditProfileActivityKot
                Log.d("EditProfileActivityKot", "onCreate: ...isShowMore.." + activity.isShowMore)
                // A true isShowMore means the extra options are currently hidden and the next tap
                // reveals them. Example: a true value shows llOthers with the up arrow and sets
                // the flag to false. The next tap sets it back to true, hides llOthers and shows
                // the down arrow.
                if (activity.isShowMore) {
                    val binding = activity.getBinding() as ProfileBinding
                    binding.tvViewMore.setText(activity.getString(R.string.view_less2))
                    val textView = binding.tvViewMore
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
                    val recyclerView = (activity.getBinding() as ProfileBinding).llOthers
                    recyclerView.visibility = View.VISIBLE
                    activity.isShowMore = false
                } else {
                    activity.isShowMore = true
                    val binding = activity.getBinding() as ProfileBinding
                    binding.tvViewMore.setText(activity.getString(R.string.view_more_options))
                    val textView2 = binding.tvViewMore
                    textView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
                    val recyclerView2 = (activity.getBinding() as ProfileBinding).llOthers
                    recyclerView2.visibility = View.GONE
                }
            }

            14 -> {
                // This is a generic close: any Dialog passed as target is dismissed, with no
                // logging.
                val dialog = target as Dialog
                dialog.dismiss()
            }

            15 -> {
                val myPurchasesActivityK = target as MyPurchasesActivity
                // When offline, nothing is logged or opened, as in id 0.
                if (!CommonUtil.isNetworkAvailable(myPurchasesActivityK)) {
                    kotlin.jvm.internal.f0.showNoInternet(myPurchasesActivityK)
                } else {
                    myPurchasesActivityK.getFirebaseAnalytics().logEvent("More_Rewards_Coupon", null)
                    val bundle4 = Bundle()
                    // Category id and name come from stored preferences and default to "0" when
                    // missing; sharedPreferences must be non-null, or !! throws.
                    bundle4.putString("catId", myPurchasesActivityK.sharedPreferences!!.getString("catId", "0"))
                    bundle4.putString("catName", myPurchasesActivityK.sharedPreferences!!.getString("catName", "0"))
                    bundle4.putString("courseId", "0")
                    // Unlike id 0, this launch carries a fixed inviteCode extra and no source
                    // extra.
                    bundle4.putString("inviteCode", "VALMERIX200")
                    val intent2 = Intent(myPurchasesActivityK, PaymentBaseActivity::class.java)
                    intent2.putExtras(bundle4)
                    myPurchasesActivityK.startActivity(intent2)
                }
            }

            16 -> { // Follow the shown profile
                val activity = target as NewCompProfileActivity
                // The progress dialog is shown before the login check, so the else branch has to
                // dismiss it. In the follow branch, it is still showing when followUser is called.
                ProgressDialogHelper.show(activity, "Loading...")
                val analytics = activity.firebaseAnalytics
                analytics.logEvent("OtherProfile_follow_btn_click", null)
                val userCache = activity.userCacheManager
                val userData = userCache.getUserData()
                // All three conditions must hold: the shown profile has loaded, cached user data
                // exists and the user is logged in. If any one fails, the login dialog is shown
                // instead.
                if (activity.profileData != null && userData != null && userCache.isLoggedIn()) {
                    activity.followUser()
                } else {
                    ProgressDialogHelper.dismiss()
                    AlertUtil.showLoginDialog(activity, "")
                }
            }

            else -> { // Toggle between all plans and fewer plans
            // Every actionId not matched above, including negative ones, reaches this branch. An
            // unexpected id with a target that is not a SelectPlanFragment therefore throws
            // ClassCastException.
            val selectPlanFragment = target as SelectPlanFragment
                selectPlanFragment.getFirebaseAnalytics().logEvent("Popup_gift_select_plan_viewAllPlan_click", null)
                val giftPlanAdapter = selectPlanFragment.planAdapter
                // The adapter's showAll flag is flipped, and its new value drives the label. With
                // no adapter, isExpanded is false and the label resets to "View More". Example:
                // showAll changes from false to true, so the text becomes "View Less" with the up
                // arrow.
                val isExpanded = if (giftPlanAdapter != null) {
                    giftPlanAdapter.showAll = !giftPlanAdapter.showAll
                    giftPlanAdapter.showAll
                } else {
                    false
                }
                if (isExpanded) {
                    // binding!! throws if the fragment's binding is null at click time.
                    val planBinding = selectPlanFragment.binding!! as PlanBinding
                    planBinding.tvViewAll.text = "View Less"
                    val planBinding2 = selectPlanFragment.binding!! as PlanBinding
                    planBinding2.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
                } else {
                    val planBinding3 = selectPlanFragment.binding!! as PlanBinding
                    planBinding3.tvViewAll.text = "View More"
                    val planBinding4 = selectPlanFragment.binding!! as PlanBinding
                    planBinding4.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0)
                }
                val giftPlanAdapter2 = selectPlanFragment.planAdapter
                // The adapter is read again and refreshed so that it redraws with the new showAll
                // value; a null adapter skips the refresh.
                giftPlanAdapter2?.notifyDataSetChanged()
            }
        }
    }
}
