/*
 * Routes a row tap to one of four screens by type, and each type casts first and second to its own
 * pair. Type 0 takes a course list with PlansPurchaseFragment, type 1 a coupon list with the same
 * fragment, type 2 LearnFragmentNew with its courses, and any other type RecommendedDocActivity
 * with its RecommendedContentData. A mismatched pair throws ClassCastException at tap time. Types
 * 0 to 2 ignore positions outside their list.
 */
package com.valmerix.activity

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.View
import com.valmerix.R
import com.valmerix.base.ConnectionUtil
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.AvailableCoupon
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.RecommendedContentData
import com.valmerix.datamodels.Test
import com.valmerix.fragment.LearnFragmentNew

/**
 * Item click handler shared by several lists; [type] selects the list and
 * decides what [first] and [second] hold.
 */
class ListItemClickListener(
    val type: Int,
    val first: Any,
    val second: Any
) : ItemClickCallback {

    /**
     * The arguments are swapped into place so coupons land in first and the fragment in second,
     * the order type 1 casts.
     */
    constructor(holder: PlansPurchaseFragment, coupons: ArrayList<*>) : this(1, coupons, holder)

    override fun onItemClick(pos: Int, view: View) {
        when (type) {
            0 -> {
                val courses = first as ArrayList<*>
                val fragment = second as PlansPurchaseFragment
                Log.e("helloCourse", "hello")
                if (pos > -1 && pos < courses.size) {
                    Log.e("helloCourse11", "hello")
                    // Only a fragment with hasExpiry gets a ripple foreground and opens the
                    // course; otherwise the foreground is cleared with a transparent
                    // ColorDrawable(0) and nothing opens. View foregrounds need API 23, so older
                    // devices skip that step.
                    if (fragment.hasExpiry) {
                        Log.e("helloCourse22", "hello")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            view.foreground = fragment.resources.getDrawable(R.drawable.ripple_for_cv)
                        }
                        val activity = fragment.requireActivity()
                        kotlin.jvm.internal.f0.openCourse(activity, (courses[pos] as Course).courseId)
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            view.foreground = ColorDrawable(0)
                        }
                    }
                    // Logged for any in-range tap, whether or not a course opened.
                    fragment.firebaseAnalytics!!.logEvent("Sub_courses_for_you_click", null)
                }
            }
            1 -> {
                // The plans screen's coupon list (rule 5: the old payment screen's coupon dialog).
                val activity = second as PlansPurchaseFragment
                val coupons = first as ArrayList<*>
                if (pos > -1 && pos < coupons.size) {
                    activity.firebaseAnalytics?.logEvent("SubScr_coupon_apply_click", null)
                    val id = (coupons[pos] as AvailableCoupon).couponCode
                    val price = (coupons[pos] as AvailableCoupon).price
                    // The price is converted to Double and passed as text formatted by the
                    // fragment's priceFormat.
                    activity.applyCoupon(id, activity.priceFormat.format(price.toDouble()))
                    // The dialog is dismissed only while the hosting activity is not finishing; a
                    // null dialog is skipped.
                    if (!activity.requireActivity().isFinishing) {
                        val dialog = activity.activeDialog
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                }
            }
            2 -> {
                val fragment = first as LearnFragmentNew
                val courses = second as List<*>
                val activity = fragment.requireActivity()
                // The network check comes before the bounds check, so an offline tap shows the
                // no-internet message even for an invalid position.
                if (!ConnectionUtil.isNetworkAvailable(activity)) {
                    androidx.activity.b.showNoInternet(fragment, "requireActivity()")
                } else if (pos > -1 && pos < courses.size) {
                    view.isClickable = true
                    view.isEnabled = true
                    kotlin.jvm.internal.f0.openCourseWithImageAndTitle(
                        fragment.requireActivity(),
                        (courses[pos] as Course).courseId,
                        (courses[pos] as Course).image,
                        (courses[pos] as Course).title,
                        (courses[pos] as Course).referByText
                    )
                    // Set after the course opens, together with the analytics event; both are
                    // skipped offline or out of range.
                    fragment.includeCourseExpanded = true
                    val firebaseAnalytics = fragment.firebaseAnalytics
                    firebaseAnalytics!!.logEvent("Sub_courses_for_you_click", null)
                }
            }
            else -> {
                // The recommended screen's trending tests (rule 5: RecommendedDocFragment -> RecommendedDocActivity).
                val fragment = first as RecommendedDocActivity
                val data = second as RecommendedContentData
                fragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_trending_click", null)
                // Each entry of data.tests is cast to Test, so a different element type throws
                // ClassCastException.
                val test = data.tests[pos] as Test
                kotlin.jvm.internal.f0.openTestInstructionsFromList(fragment, test.courseId, "", test.testId)
            }
        }
    }
}
