/*
 * Routes clicks from many screens through one listener. actionId selects a branch, and target is
 * cast to the type that branch expects, so a wrong pairing fails with ClassCastException on click.
 * Branches close screens or dialogs and submit a test with its elapsed time. Others toggle viewed
 * filters on document and video lists, open pricing and switch result tabs. The rest expand or
 * collapse the purchases list, share a referral link or fetch its coupon first, open login, or
 * hide a search view. Any id outside 0 to 10 is treated as the SearchView case.
 */
package com.valmerix.activity

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.base.ConnectionUtil
import com.valmerix.databinding.EmptyStateBinding
import com.valmerix.databinding.ActivityMyPurchasesBinding
import com.valmerix.fragment.DocumentFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.VideoFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.CouponCodeCallback
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.search.SearchView
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * target is the screen or view the chosen branch works on, and its type must match actionId.
 */
class MultiActionClickListener(
    @JvmField val target: Any?,
    @JvmField val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {

            /* -----------------------------
             * ContentDisplayActivity (the older ContentPageActivity_Depricated's close)
             * ----------------------------- */
            0 -> {
                (target as ContentDisplayActivity).finish()
            }

            /* -----------------------------
             * JoinNewCourseActivity
             * ----------------------------- */
            1 -> {
                (target as JoinNewCourseActivity).dialog.dismiss()
            }

            /* -----------------------------
             * TestActivity submit
             * ----------------------------- */
            2 -> {
                // The timer is cancelled and endTime recorded before submitting, so submitTest
                // receives endTime minus startTime in milliseconds. A 90-second attempt gives
                // 90000, sent along with the current page index.
                with(target as TestActivity) {
                    submitDialog.dismiss()
                    countDownTimer?.cancel()
                    endTime = System.currentTimeMillis()
                    val timeSpent = endTime - startTime
                    firebaseAnalytics.logEvent("TestScr_submitScr_submit_btn_click", null)
                    val currentItem = viewPager.currentItem
                    submitTest(timeSpent, getString(R.string.submitting), currentItem)
                }
            }

            /* -----------------------------
             * DocumentFragment filter
             * ----------------------------- */
            3 -> {
                with(target as DocumentFragment) {
                    // The first tap selects Not viewed, clears Viewed and filters the adapter with
                    // "0". A second tap clears both, restores the full documentList, shows the
                    // list and hides the empty state.
                    if (!binding.tvNotViewed.isSelected) {
                        binding.tvViewed.isSelected = false
                        binding.tvNotViewed.isSelected = true
                        com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(documentAdapter).filter("0")
                        firebaseAnalytics.logEvent("SubCourse_doc_fltr_notViewed_click", null)
                    } else {
                        binding.tvViewed.isSelected = false
                        binding.tvNotViewed.isSelected = false
                        documentAdapter.updateList(documentList)
                        binding.rvDocuments.visibility = View.VISIBLE
                        (binding.emptyState.llEmpty as LinearLayout).visibility = View.GONE
                    }
                }
            }

            /* -----------------------------
             * LearnFragmentNew pricing
             * ----------------------------- */
            4 -> {
                val fragment = target as LearnFragmentNew
                val activity = fragment.requireActivity()
                // With no connection only androidx.activity.b.showNoInternet is called, and
                // nothing is logged or launched.
                if (!ConnectionUtil.isNetworkConnected(activity)) {
                    androidx.activity.b.showNoInternet(fragment, "requireActivity()")
                } else {
                    fragment.firebaseAnalytics!!.logEvent("LearnScr_otheropt_pricing_click", null)
                    CommonUtil.logPaymentSource(fragment.activity, "Learn Tab LearnHub Pricing")
                    // Extras pass the category, courseId "0" and a source label to
                    // PaymentBaseActivity.
                    val bundle = Bundle()
                    bundle.putString("catId", fragment.categoryId)
                    bundle.putString("catName", fragment.categoryName)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "LearnHub Pricing Learn Tab")
                    val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                    fragment.firebaseAnalytics!!.logEvent("LearnTab_valmerix_pricing_text_ad", null)
                }
            }

            /* -----------------------------
             * QuizScoreFragment incorrect
             * ----------------------------- */
            5 -> {
                with(target as QuizScoreFragment) {
                    // shareDialog and analytics are forced non-null, so both must exist before
                    // this click. The pager of TestResultActivity moves to page 1 only while the
                    // fragment is attached.
                    shareDialog!!.dismiss()
                    activity?.let {
                        (it as TestResultActivity).binding
                            .viewPager.setCurrentItem(1)
                    }
                    analytics!!.logEvent(
                        "TestResultScr_practice_incorrect_sol",
                        null
                    )
                }
            }

            /* -----------------------------
             * VideoFragment filter
             * ----------------------------- */
            6 -> {
                with(target as VideoFragment) {
                    // Mirrors the document filter for Viewed: the first tap filters with "1", and
                    // a second tap restores contentItems. contentAdapter and contentItems must be
                    // non-null.
                    if (!(binding.tvViewed as TextView).isSelected) {
                        (binding.tvViewed as TextView).isSelected = true
                        binding.tvNotViewed.isSelected = false
                        analytics.logEvent(
                            "SubCourse_vid_fltr_viewed_click",
                            null
                        )
                        com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(contentAdapter!!).filter("1")
                    } else {
                        (binding.tvViewed as TextView).isSelected = false
                        binding.tvNotViewed.isSelected = false
                        contentAdapter!!.updateList(contentItems!!)
                        (binding.recyclerView as RecyclerView).visibility = View.VISIBLE
                        (binding.emptyView.llEmpty as LinearLayout).visibility = View.GONE
                    }
                }
            }

            /* -----------------------------
             * AnalysisFragNewKot
             * ----------------------------- */
            7 -> {
                // Delegates to AnalysisFragNewKot with the fragment and the clicked view.
                AnalysisFragNewKot.onInitViewsClick13(target as AnalysisFragNewKot, view)
            }

            /* -----------------------------
             * MyPurchasesActivity
             * ----------------------------- */
            8 -> {
                val activity = target as MyPurchasesActivity
                val list = activity.courseList
                // isCollapsed flips on each tap. Expanding sets displayCount to the full list
                // size, and collapsing caps it at 5, so 12 courses show 5 and 3 courses show 3.
                if (activity.isCollapsed) {
                    activity.isCollapsed = false
                    // Errors while updating the label or adapter are printed and swallowed, and
                    // isCollapsed stays flipped.
                    try {
                        val binding = activity.binding as ActivityMyPurchasesBinding
                        binding.tvViewMore.text = activity.getString(R.string.view_less)
                        binding.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_blue,
                            0
                        )
                        val size = list.size
                        activity.coursesAdapter?.displayCount = size
                        activity.coursesAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    activity.isCollapsed = true
                    try {
                        val binding = activity.binding as ActivityMyPurchasesBinding
                        binding.tvViewMore.text = activity.getString(R.string.view_more)
                        binding.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down,
                            0
                        )
                        if (list != null) {
                            if (list.size > 5) {
                                activity.coursesAdapter?.displayCount = 5
                            } else {
                                activity.coursesAdapter?.displayCount = list.size
                            }
                        }
                        activity.coursesAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            /* -----------------------------
             * NewCompProfileActivity
             * ----------------------------- */
            9 -> {
                val activity = target as NewCompProfileActivity
                FirebaseAnalytics.getInstance(activity)
                    .logEvent("LearnScr_invite_friend_click", null)

                // Without a saved user_coupon_code, the code is requested from the server and
                // CouponCodeCallback handles the reply. This tap then shares nothing.
                if (TextUtils.isEmpty(
                        activity.defaultSharedPref.getString("user_coupon_code", "")
                    )
                ) {
                    val builder = CommonParams.Builder()
                    builder.put(activity.userCacheManager.token, "token")
                    builder.put("YOUR_API_KEY", "apiKey")
                    val params = CommonParams(builder)
                    RestClient.getApiService()
                        .getUserSpecificCouponCode(params.getMap())
                        .enqueue(CouponCodeCallback(activity))
                } else {
                    if (!TextUtils.isEmpty(
                            activity.defaultSharedPref.getString("user_coupon_code", "")
                        )
                    ) {
                        // The share text ends with a referrer parameter. The builder is passed
                        // with the saved user_coupon_code key to b0.appendPrefString, whose result
                        // becomes the text shared.
                        val builder = StringBuilder(
                            "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! " +
                                    "It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.learnhub&referrer="
                        )
                        val data = androidx.compose.ui.graphics.b0.appendPrefString(
                            activity.defaultSharedPref,
                            "user_coupon_code",
                            "",
                            builder
                        )

                        val share = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, data)
                        }
                        // createChooser lets the user pick an app each time instead of using a
                        // remembered default.
                        activity.startActivity(
                            Intent.createChooser(share, "Share using")
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            com.valmerix.R.string.something_went_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            /* -----------------------------
             * LoginActivity
             * ----------------------------- */
            10 -> {
                // target only has to be an Activity here, so any screen can reuse this branch to
                // open login.
                val activity = target as Activity
                activity.startActivity(
                    Intent(activity, LoginActivity::class.java)
                )
            }

            /* -----------------------------
             * SearchView
             * ----------------------------- */
            else -> {
                // Material's SearchView.hide(): ignored while HIDDEN or HIDING; otherwise the hide
                // animation starts and modal accessibility is turned off.
                (target as SearchView).hide()
            }
        }
    }
}
