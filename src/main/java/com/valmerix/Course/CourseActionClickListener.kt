/*
 * Routes one click to one of four behaviours, chosen by the action code fixed at construction. The
 * activity, payload and extra are untyped and are cast inside each branch to the types that branch
 * expects, so the caller must pair each action with matching objects or onClick throws
 * ClassCastException. Action 0 starts an intent from the sub-course screen, records a per-course
 * flag and closes its sheet. Action 1 delegates to ContentDisplayActivity, action 2 sends a
 * join-group request when online, and any other value logs an offer-claim event and forwards the
 * click to a banner image.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HomeActivity_Depriicated
import com.valmerix.activity.JoinClassGroupCallback
import com.valmerix.databinding.ContentDisplayBinding
import com.valmerix.databinding.HalfScreenBannerBinding
import com.valmerix.datamodels.GroupModel
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class CourseActionClickListener(
    val activity: Activity,
    val payload: Any,
    val extra: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val subCourseActivity = activity as SubCourseActivity
                val intent = payload as Intent
                val dialog = extra as BottomSheetDialog
                subCourseActivity.startActivity(intent)
                // The key is the course id plus a fixed suffix, so each course keeps its own flag.
                // Writing 1 records that a test was tapped at all rather than counting taps, and
                // apply() saves without blocking the click.
                subCourseActivity.subCourseViewModel.defaultPreferences.edit()
                    .putInt(subCourseActivity.subCourseViewModel.courseId + "TestClickCount", 1).apply()
                subCourseActivity.subCourseViewModel.firebaseAnalytics
                    .logEvent("SubCourseScr_test_prct_atmpt", null)
                dialog.dismiss()
            }

            1 -> {
                val binding = payload as ContentDisplayBinding
                val counter = extra as Ref.ObjectRef<*>
                // The counter is passed on as the same Ref.ObjectRef object, so changes made
                // through it are seen by anyone holding that reference. v is asserted non-null
                // because the clicked view is forwarded.
                ContentDisplayActivity.onContentActionClick(
                    activity as ContentDisplayActivity,
                    binding,
                    counter,
                    v!!
                )
            }

            2 -> {
                val homeActivity = activity as HomeActivity_Depriicated
                // When offline no request is made, but the sheet below is still dismissed in both
                // cases.
                if (CommonUtil.isNetworkConnected(homeActivity)) {
                    val builder = androidx.activity.result.e.commonParamsOf("apiKey", "YOUR_API_KEY")
                    builder.add(homeActivity.userCacheManager.getToken(), "token")
                    val params = androidx.appcompat.view.menu.d.addAndBuild(
                        builder,
                        "inviteToken",
                        homeActivity.inviteToken,
                        builder
                    )
                    // The request is asynchronous, so the sheet is dismissed before any response
                    // reaches JoinClassGroupCallback, which receives the activity twice, the
                    // parameters as text and the group taken from payload.
                    RestClient.getApi().joinClassGroup(params.getMap())
                        .enqueue(
                            JoinClassGroupCallback(
                                homeActivity,
                                homeActivity,
                                params.toString(),
                                payload as GroupModel
                            )
                        )
                }
                (extra as BottomSheetDialog).dismiss()
            }

            else -> {
                val bundleRef = payload as Ref.ObjectRef<*>
                val binding = extra as HalfScreenBannerBinding
                if (!CommonUtil.isNetworkConnected(activity)) {
                    androidx.appcompat.widget.j.showNoInternet(activity)
                } else {
                    // The bundle is read from the reference at click time, so whatever was stored
                    // there last is logged. A null element logs the event with no parameters.
                    FirebaseAnalytics.getInstance(activity)
                        .logEvent("Popup_halfScr_bnr_offer_claim_click", bundleRef.element as Bundle?)
                    // performClick() reuses the banner image's own click handling for the claim.
                    binding.imageView.performClick()
                }
            }
        }
    }
}
