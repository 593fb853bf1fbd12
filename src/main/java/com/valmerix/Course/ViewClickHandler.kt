/*
 * One click listener serves many screens; type picks the branch, and target is cast to the object
 * that branch needs. A type paired with the wrong target throws ClassCastException on click. Most
 * branches act on their target directly: they close screens or dialogs, retry loading content,
 * toggle expandable sections, switch the navigation drawer between subscribed and unsubscribed
 * layouts, or start a subscription-details request. Any type without its own branch opens
 * HomeActivity and finishes the target.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.R
import com.valmerix.activity.NotificationActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.SubscriptionDetailsResolver2
import com.valmerix.activity.DocViewerActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.HomeNavContentBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.NewCompProfileActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Types 6 and 13 and above have no branch, so they reach the else case and need an Activity as
 * target.
 */
class ViewClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {
            0 -> {
                (((target as BottomSheetBinding).actionCard as CardView)).performClick()
            }

            1 -> {
                val activity = target as NotificationActivity
                // The back event is logged before the screen finishes.
                activity.firebaseAnalytics.logEvent("NotifScr_back_btn_click", null)
                activity.finish()
            }

            2 -> {
                val activity = target as PracticeReviseActivity
                // firebaseAnalytics must be non-null here, or !! throws.
                activity.firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
                // The current category is sent as catname and catid. SubscriptionDetailsResolver2
                // also receives both values and the params as text for handling the reply.
                val catcode = activity.catName
                val catId = activity.catId
                // The progress dialog is shown before the request is built and sent.
                ProgressDialogHelper.showProgress(activity, "Loading")
                val builder = CommonParams.Builder()
                androidx.privacysandbox.ads.adservices.java.internal.a.putTokenAndValue(
                    activity.tokenProvider, builder, "token", "apiKey", "YOUR_API_KEY"
                )
                builder.add(catcode, "catname")
                // bundleid and course are sent as empty strings.
                builder.add("", "bundleid")
                builder.add("", "course")
                builder.add(catId, "catid")
                val commonParams = CommonParams(builder)

                RestClient.getApi().getSubscriptionDetails(commonParams.getParams()).enqueue(
                    SubscriptionDetailsResolver2(activity, catId, catcode, commonParams.toString())
                )
            }

            3 -> {
                (target as RecommendedTestActivity).onBackPressed()
            }

            4 -> {
                val activity = target as DocViewerActivity
                // The error layout is hidden, and retryCount is raised before logging, so the
                // first retry logs Retry_Content_v1_Details_1, the second ..._2, and so on. Then
                // content details are requested again.
                activity.showLoading()
                (activity.binding.errorLayout as LinearLayout?)?.visibility = View.GONE
                activity.retryCount++
                activity.mContVModel.firebaseAnalytics
                    .logEvent("Retry_Content_v1_Details_${activity.retryCount}", null)
                activity.getContentDetails()
            }

            5 -> {
                val fragment = target as LearnFragmentNew
                fragment.firebaseAnalytics.logEvent(
                    "LearnScr_all_you_get_package_btn_click",
                    null
                )
                // The right-hand arrow shows the state: down when collapsed, up when expanded.
                if (fragment.isAllYouGetExpanded) {
                    fragment.isAllYouGetExpanded = false
                    (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).llInfinityOptions.allYouGetHeader.setCompoundDrawablesWithIntrinsicBounds(
                        /* left = */ R.drawable.ic_bulb_infinity,
                        /* top = */ 0,
                        /* right = */ R.drawable.ic_down_arrow_grey,
                        /* bottom = */ 0
                    )
                    (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).llInfinityOptions.allYouGetContent.visibility = View.GONE
                } else {
                    fragment.isAllYouGetExpanded = true
                    (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).llInfinityOptions.allYouGetHeader.setCompoundDrawablesWithIntrinsicBounds(
                        /* left = */ R.drawable.ic_bulb_infinity,
                        /* top = */ 0,
                        /* right = */ R.drawable.ic_up_arrow_grey,
                        /* bottom = */ 0
                    )
                    (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).llInfinityOptions.allYouGetContent.visibility = View.VISIBLE
                    val iotb1 = (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).llInfinityOptions
                    // Opening this section closes the included-courses section if it is visible
                    // and resets its arrow to down.
                    if (iotb1.includedCoursesContent.visibility == View.VISIBLE) {
                        (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).llInfinityOptions.includedCoursesHeader.setCompoundDrawablesWithIntrinsicBounds(
                            /* left = */ R.drawable.ic_include_courses_infinity,
                            /* top = */ 0,
                            /* right = */ R.drawable.ic_down_arrow_grey,
                            /* bottom = */ 0
                        )
                        (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).llInfinityOptions.includedCoursesContent.visibility = View.GONE
                    }
                }
            }

            7 -> {
                val dialog = target as BottomSheetDialog
                // cancel() rather than dismiss(), so the dialog's cancel listener also runs.
                dialog.cancel()
            }

            8 -> {
                val activity = target as HomeActivity
                // eventName is stored on the activity before logging, and binding must be non-null
                // for every !! below.
                activity.eventName = "sb_More"
                activity.homeViewModel.firebaseAnalytics.logEvent(activity.eventName!!, null)
                val userData = activity.homeViewModel.userData
                // Subscribed users see the manage and details sections; everyone else sees
                // upgrade. The offer section is hidden in both cases, and then the more-options
                // list replaces the home section.
                if ((userData != null) && (userData.isSubscribed())) {
                    (activity.binding!!.navContent as HomeNavContentBinding).upgradeSection.visibility = View.GONE
                    (activity.binding!!.navContent as HomeNavContentBinding).offerSection.visibility = View.GONE
                    (activity.binding!!.navContent as HomeNavContentBinding).manageSubscriptionSection.visibility = View.VISIBLE
                    (activity.binding!!.navContent as HomeNavContentBinding).subscriptionDetailsSection.visibility = View.VISIBLE
                } else {
                    (activity.binding!!.navContent as HomeNavContentBinding).upgradeSection.visibility = View.VISIBLE
                    (activity.binding!!.navContent as HomeNavContentBinding).offerSection.visibility = View.GONE
                    (activity.binding!!.navContent as HomeNavContentBinding).manageSubscriptionSection.visibility = View.GONE
                    (activity.binding!!.navContent as HomeNavContentBinding).subscriptionDetailsSection.visibility = View.GONE
                }
                ((activity.binding!!.navContent as HomeNavContentBinding).moreOptions.container as ConstraintLayout).visibility = View.VISIBLE
                (activity.binding!!.navContent as HomeNavContentBinding).moreItemsList.visibility = View.VISIBLE
                (activity.binding!!.navContent as HomeNavContentBinding).moreDivider.visibility = View.VISIBLE
                (activity.binding!!.navContent as HomeNavContentBinding).homeSection.visibility = View.GONE
            }

            9 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            10 -> {
                val activity = target as com.valmerix.activity.PaymentOptionActivity
                // The default progress dialog is shown before the amount for finalAmount is
                // fetched.
                ProgressDialogHelper.showDefaultProgress(activity)
                activity.fetchConvertedAmount(activity.finalAmount) // the payment options' load (C3)
            }

            11 -> {
                val fragment = target as PlansPurchaseFragment
                // Safe calls mean a null analytics instance or a null offer dialog is skipped
                // without error.
                fragment.firebaseAnalytics?.logEvent("Sub_offer_applied_popup_join_click", null)
                fragment.offerDialog?.dismiss()
            }

            12 -> {
                val activity = target as NewCompProfileActivity
                // Type 12 only logs the comparison click and does nothing else.
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "OtherProfile_Comparison_click",
                    null
                )
            }

            else -> {
                // Opens HomeActivity and finishes the target, so the target is removed from the
                // back stack.
                val activity = target as Activity
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }
        }
    }
}
