package com.valmerix.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.R
import com.valmerix.base.ConnectionUtil
import com.valmerix.callback.ItemClickCallback
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.DialogLockedContentBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecommendedTestFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * [type] 0 casts [fragment] to AllVediosOfCourses, 1 to LearnFragmentNew, anything else to
 * RecommendedTestFragment; a wrong pairing throws ClassCastException.
 */
class CourseClickListener(
    private val fragment: Fragment,
    private val type: Int
) : ItemClickCallback {

    override fun onItemClick(pos: Int, view: View) {
        when (type) {
            0 -> {
                val allVideos = fragment as AllVediosOfCourses
                if (pos > -1 && pos < allVideos.courses.size) {
                    val course = allVideos.courses[pos]
                    val params = Bundle()
                    // The index is sent as text, e.g. "3" for the fourth item.
                    params.putString("Clicked_Index", pos.toString())
                    allVideos.firebaseAnalytics.logEvent("LearnScr_headerDocVid_AllVideos_course", params)
                    allVideos.selectedCourseId = course.courseId
                    allVideos.selectedFilter = "0"
                    allVideos.selectedCourseId = course.courseId
                    allVideos.selectedCourseCategory = course.catName
                    allVideos.selectedCourseName = course.courseName
                    // Reset before the lookup so a previously selected course's subscription never
                    // carries over.
                    allVideos.isActiveSubscription = false
                    // Any exception in the lookup leaves isActiveSubscription false, so the course
                    // is treated as unsubscribed.
                    try {
                        if (allVideos.userCacheManager.userData != null && allVideos.userCacheManager.isPaidUser) {
                            allVideos.subscribedCourses = allVideos.userCacheManager.userData!!.subscribedCourses
                            for (i in 0 until allVideos.subscribedCourses.size) {
                                // Ids are compared as text, e.g. a subscribed courseId 42 matches
                                // "42".
                                if ("${allVideos.subscribedCourses[i].courseId}" == allVideos.selectedCourseId) {
                                    allVideos.isActiveSubscription = true
                                    break
                                }
                            }
                        }
                    } catch (_: Exception) {
                    }
                    // The unlock popup appears only for a locked course without an active
                    // subscription; everyone else opens the video list.
                    if (course.isLocked && !allVideos.isActiveSubscription) {
                        val selectedCourseId2 = allVideos.selectedCourseId
                        val referBy = course.referByText
                        allVideos.firebaseAnalytics.logEvent("DocVid_hdr_popup_locked_view", null)
                        val dialogBinding = DialogLockedContentBinding.inflate(LayoutInflater.from(allVideos.mActivity))
                        dialogBinding.tvGetPlan.setOnClickListener(UnlockCourseClickListener(allVideos, selectedCourseId2, referBy))
                        dialogBinding.tvMessage.text = allVideos.mContext.getString(R.string.access_all_content) + " " + allVideos.selectedCourseName + " " + allVideos.mContext.getString(R.string.infinity_package)
                        // The earlier popup is dismissed before the reference is replaced, so it
                        // does not stay on screen unreachable.
                        if (allVideos.activeDialog != null && !allVideos.mActivity.isFinishing) {
                            allVideos.activeDialog?.dismiss()
                        }
                        allVideos.activeDialog = AlertDialog.Builder(allVideos.mActivity)
                            .setView(dialogBinding.root)
                            .setInverseBackgroundForced(false)
                            .create()
                        val window = allVideos.activeDialog?.window
                        // The popup gets a ColorDrawable(0) background inset 20 px on every side
                        // and dimAmount 0.
                        if (window != null) {
                            val d = ColorDrawable(0)
                            window.attributes.dimAmount = 0.0f
                            val inset = InsetDrawable(d, 20)
                            window.clearFlags(2)
                            window.setBackgroundDrawable(inset)
                        }
                        val dialog = allVideos.activeDialog
                        dialog?.setOnCancelListener(DialogCancelListener(allVideos))
                        // Showing a dialog on a finishing or destroyed activity fails with a bad
                        // window token, so it is shown only while the activity is alive.
                        if (!allVideos.mActivity.isFinishing && !allVideos.mActivity.isDestroyed) {
                            // Touches outside do not close it; only a cancel does, which runs
                            // DialogCancelListener.
                            allVideos.activeDialog?.setCanceledOnTouchOutside(false)
                            allVideos.activeDialog?.show()
                        }
                    } else {
                        allVideos.binding.loadingView.visibility = View.GONE
                        val intent = Intent(allVideos.requireContext(), HeaderSingleViewActivity::class.java)
                        intent.putExtra("courseID", course.courseId)
                        intent.putExtra("Title", course.title)
                        intent.putExtra("TYPE", "VIDEO")
                        intent.putExtra("SubTitle", "All Videos")
                        intent.putExtra("isActiveSubscriptionOfCourseID", allVideos.isActiveSubscription)
                        allVideos.startActivity(intent)
                    }
                }
            }
            1 -> {
                val learnFragment = fragment as LearnFragmentNew
                learnFragment.firebaseAnalytics!!.logEvent("LearnScr_crs_not_viewed", null)
                // The event is logged before the network check, so offline clicks are counted too.
                if (!ConnectionUtil.isNetworkAvailable(learnFragment.requireContext())) {
                    androidx.activity.b.l(learnFragment, "requireActivity()")
                } else {
                    val list = learnFragment.allCourses
                    // The last position opens RecommendedCourseActivity rather than a course.
                    if (pos == list.size - 1) {
                        learnFragment.startActivity(Intent(learnFragment.requireActivity(), RecommendedCourseActivity::class.java))
                    } else {
                        // Clicked ids accumulate as a JSON set under NOT_VIEWED_COURSES; the
                        // LinkedHashSet keeps first-click order and holds each id once, e.g.
                        // clicking "7" twice stores ["7"].
                        val strCourseList2 = learnFragment.preferences?.getString(AppConstants.NOT_VIEWED_COURSES, "")
                        var notViewCourses: LinkedHashSet<String> = LinkedHashSet()
                        val g = Gson()
                        if (!TextUtils.isEmpty(strCourseList2)) {
                            val setType = object : TypeToken<LinkedHashSet<String>>() {}.type
                            notViewCourses = g.fromJson(strCourseList2, setType)
                        }
                        notViewCourses.add(list[pos].courseId)
                        val sCourses = g.toJson(notViewCourses)
                        val preferences = learnFragment.preferences
                        // With no preferences object the id is not saved, but the course still
                        // opens.
                        preferences?.edit()?.putString(AppConstants.NOT_VIEWED_COURSES, sCourses)?.apply()
                        kotlin.jvm.internal.f0.P(
                            learnFragment.requireActivity(),
                            list[pos].courseId,
                            list[pos].image,
                            list[pos].title,
                            list[pos].referByText
                        )
                    }
                    // Set on both paths once the network check passes.
                    learnFragment.isDataLoaded2 = true
                }
            }
            else -> {
                val docFragment = fragment as RecommendedTestFragment
                docFragment.analytics.logEvent("LearnScr_headerTestScr_recommended_click", null)
                val test = docFragment.recommendedTests[pos]
                kotlin.jvm.internal.f0.V(docFragment.activity, test.courseId, "", test.testId)
            }
        }
    }
}
