/*
 * Serves as one click listener for many screens: the constructor takes an untyped target and an
 * actionType, and onClick casts target to the class that type's branch expects before acting. Most
 * branches log an analytics event, check the network, build a Bundle of extras and start another
 * activity. Others only dismiss a dialog or go back. A target that does not match its type fails
 * at the cast when clicked, not at construction.
 */
package com.valmerix.Course

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.valmerix.R
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.ForumActivity1
import com.valmerix.activity.MySavedListActivity
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.CouponCodeCallback
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.CourseNavigator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.stripe.android.stripe3ds2.views.InformationZoneView

// Shared click listener; actionType selects which screen's handler runs.
class MultiActionClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            // Buy-now path: the category comes from default preferences, with "0" when missing.
            // bundleId and courseId come from the activity and its view model, and a null
            // isInfinity value is sent as false.
            0 -> {
                val activity = target as SubCourseActivity
                activity.getViewModel().firebaseAnalytics.logEvent(
                    "SubCourseScr_buyNow_btn_click", null)
                val bundleId = activity.bundleId
                if (CommonUtil.isNetworkConnected(activity.getActivity())) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(activity.getActivity())
                    val bundle = Bundle().apply {
                        putString("catId", preferences.getString("catId", "0"))
                        putString("catName", preferences.getString("catName", "0"))
                    }
                    bundle.putInt("bundleId", bundleId)
                    bundle.putBoolean("isInfinity",
                        activity.getViewModel().isInfinity.value ?: false)
                    bundle.putString("courseId", activity.getViewModel().courseId)
                    val intent = Intent(activity.getActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    // The reorder-to-front flag is set only when REORDER_TASKS is granted, so an
                    // already running PaymentBaseActivity is brought forward rather than a new one
                    // stacked. Because this is an assignment, it replaces any flags set earlier.
                    if (ContextCompat.checkSelfPermission(
                            activity.getActivity(),
                            Manifest.permission.REORDER_TASKS) ==
                        PackageManager.PERMISSION_GRANTED) {
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }
                    activity.startActivity(intent)
                    // This second event is logged only when online, and only after the payment
                    // screen has been started.
                    activity.getViewModel().firebaseAnalytics.logEvent(
                        "PackageScr_BuyPackage", null)
                } else {
                    androidx.appcompat.widget.j.showNoInternet(activity.getActivity())
                }
            }
            1 -> {
                val activity = target as MySavedListActivity
                activity.firebaseAnalytics.logEvent(
                    "MySavedlist_revision_viewall_click", null)
                // When online, opens CategoryCourseActivity for the category saved in preferences;
                // when offline, it only shows the no-internet message.
                if (CommonUtil.isNetworkConnected(activity)) {
                    val bundle = Bundle().apply {
                        putString("catId", activity.getDefaultPreferences().getString("catId", "0"))
                        putString("catName", activity.getDefaultPreferences().getString("catName", "0"))
                    }
                    activity.startActivity(
                        Intent(activity, CategoryCourseActivity::class.java)
                            .putExtras(bundle))
                } else {
                    androidx.appcompat.widget.j.showNoInternet(activity)
                }
            }
            3 -> {
                val fragment = target as LearnFragmentNew
                val preferences = fragment.learnViewModel.defaultPreferences
                // This is an equality check, not a threshold: a count of 3 shows the rating
                // dialog, while 2 or 4 do nothing.
                if (preferences.getInt("RATINGDIALOG_COUNT", 0) == 3) {
                    val activ = fragment.requireActivity()
                    CommonUtil.showRatingDialog(activ)
                }
            }
            4 -> {
                val fragment = target as QuizScoreFragment
                val analytics = fragment.firebaseAnalytics
                analytics.logEvent("TestResultScr_docvid_improve_viewAll", null)
                // An id counts as usable when it is non-empty and neither "0" nor "-1". A usable
                // courseId opens SubCourseActivity with both ids and the infinity flag. Otherwise
                // a usable baseCourseId goes to CourseNavigator; for example, courseId "0" with
                // baseCourseId "12" opens course "12". With neither id usable, the improve card is
                // hidden.
                if (!TextUtils.isEmpty(fragment.courseId) &&
                    !fragment.courseId.equals("0", ignoreCase = true) &&
                    !fragment.courseId.equals("-1", ignoreCase = true)) {
                    val bundle = Bundle().apply {
                        putString("courseId", fragment.courseId)
                        putString("baseCourseId", fragment.baseCourseId)
                        putBoolean("isInfinity", fragment.isInfinity) }
                    fragment.startActivity(
                        Intent(fragment.activity, SubCourseActivity::class.java)
                            .putExtras(bundle))
                }
                else if (!TextUtils.isEmpty(fragment.baseCourseId) &&
                    !fragment.baseCourseId.equals("0", ignoreCase = true) &&
                    !fragment.baseCourseId.equals("-1", ignoreCase = true)) {
                    CourseNavigator.openCourse(fragment.activity, fragment.baseCourseId)
                } else {
                    (fragment.binding.layoutImprove.cvImprove as CardView).visibility = View.GONE
                }
            }
            // Type 5 only calls onBackPressed on GroupDetailActivity.
            5 -> {
                (target as GroupDetailActivity).onBackPressed()
            }
            6 -> {
                // ICICI pay-later (type -3) on the payment screen.
                val activity = target as PaymentOptionActivity
                // The tapped view is disabled first, then the subscription starts with type -3; v
                // must be non-null, or the !! throws.
                activity.disableButtonClick(v!!)
                activity.startRazorpaySubscription(-3)
            }
            7 -> {
                // Types 7 and 10 both just dismiss; 7 expects a BottomSheetDialog, while 10
                // accepts any Dialog.
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
            }
            8 -> {
                // Hands the click and its view to AnalysisFragNewKot's own onViewClick.
                AnalysisFragNewKot.onViewClick(target as AnalysisFragNewKot, v)
            }
            9 -> {
                val activity = target as NewCompProfileActivity
                val analytics = FirebaseAnalytics.getInstance(activity)
                analytics.logEvent("Otherprofile_invite_friend_click", null)
                val preferences = activity.defaultSharedPref
                // With no cached coupon code, the code is requested from the API and
                // CouponCodeCallback handles the reply; this click itself shares nothing.
                if (TextUtils.isEmpty(preferences.getString("user_coupon_code", ""))) {
                    val builder = CommonParams.Builder()
                    builder.add(activity.userCacheManager.getToken(), "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    val params = CommonParams(builder)
                    // The token and key are packed into CommonParams and sent as a map; enqueue
                    // runs the call asynchronously, so this method returns before any reply.
                    val call = RestClient.getApiService().getUserSpecificCouponCode(params.toMap())
                    call.enqueue(CouponCodeCallback(activity))
                } else {
                    val couponPreferences = activity.defaultSharedPref
                    if (!TextUtils.isEmpty(couponPreferences.getString("user_coupon_code", ""))) {
                        val sharePreferences = activity.defaultSharedPref
                        // A cached code is appended to the share text as the link's referrer
                        // value, then offered through the system share chooser.
                        val sb = buildString {
                            append("Hey, I am using the StudyNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.studynest.app&referrer=")
                            append(sharePreferences.getString("user_coupon_code", "")) }
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, sb)
                        }
                        val shareIntent = Intent.createChooser(sendIntent, "Share using")
                        activity.startActivity(shareIntent)
                    } else {
                        Toast.makeText(activity, R.string.something_went_wrong,
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            10 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            else -> {
                // Every actionType without its own branch, 2 included, lands here and needs an
                // InformationZoneView target.
                val informationZoneView = target as InformationZoneView
                informationZoneView.a(informationZoneView.h, informationZoneView.e_3, informationZoneView.f)
            }
        }
    }
}
