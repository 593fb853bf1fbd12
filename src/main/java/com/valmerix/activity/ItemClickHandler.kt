/*
 * Dispatches a list-item click to one of seven behaviours chosen by kind, casting target to the
 * screen type that kind expects. Each branch reads that screen's data at the clicked position. It
 * then logs analytics and opens a course, content, test or payment screen, or seeks the video
 * player to a timeline marker. A target of the wrong type for its kind throws ClassCastException
 * at the cast.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.Course.CourseActivity
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecommendedTestFragment
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.CommonUtil

class ItemClickHandler(val target: Any?, val kind: Int) : ItemClickCallback {
    override fun onItemClick(position: Int, cardItem: View) {
        when (kind) {
            0 -> {
                val activity = target as CategoryCourseActivity
                // Positions below zero, or at or past courseList.size, are ignored, so a stray
                // callback opens nothing.
                if (position > -1) {
                    if (position < activity.courseList.size) {
                        kotlin.jvm.internal.f0.openCourse(activity, activity.courseList[position].courseId)
                    }
                }
            }

            1 -> {
                val activity = target as ContentDisplayActivity
                // The handling for this kind lives in ContentDisplayActivity, which receives the
                // card view along with the position.
                ContentDisplayActivity.onContentItemClick(activity, cardItem, position)
            }

            2 -> {
                val depricated = target as ContentDisplayActivity
                // A position of -1 means no marker was chosen and leaves the player untouched.
                if (position != -1) {
                    depricated.mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_click", null)
                    depricated.mContVModel.contentDetails.value!!.getTimeMarkers()[position].time.toInt()
                    Log.e("web", "seektime" + depricated.mContVModel.contentDetails.value!!.getTimeMarkers()[position].time)
                    if (position != -1) {
                        val player = depricated.player
                        // With no player created yet, a timeline click only logs the event.
                        if (player != null) {
                            try {
                                // Timeline entries are in seconds, the player seeks in milliseconds
                                val millis = depricated.mContVModel.contentDetails.value!!.getTimeMarkers()[position].time.toInt() * 1000
                                // Any seek failure goes to the outer handler and onPlayerError.
                                player.seekToMillis(millis)
                            } catch (e: Exception) {
                                depricated.onPlayerError()
                            }
                        }
                    }
                }
            }

            3 -> {
                val fragment = target as CourseActivity
                val bundle = Bundle()
                // The index is logged as text, so position 2 gives Clicked_Index "2".
                bundle.putString("Clicked_Index", position.toString())
                fragment.getViewModel().firebaseAnalytics.logEvent("CourseScr_continue_learning", bundle)
                // value!! throws if the recently viewed LiveData holds nothing, and position must
                // be a valid index into that list.
                val item = fragment.getViewModel().recentlyViewedList.value!![position]
                Log.d(
                    "CourseActivity_Depricated",
                    "initRecentlyViewedData: " + fragment.getViewModel().recentlyViewedList.value!![position].contentType
                )
                val intent: Intent
                // Content types t and p, in either case, open DocViewerActivity; any other type,
                // such as "v", opens ContentDisplayActivity.
                if (!item.contentType.equals("t", ignoreCase = true) && !item.contentType.equals("p", ignoreCase = true)) {
                    intent = Intent(fragment, ContentDisplayActivity::class.java)
                } else {
                    intent = Intent(fragment, DocViewerActivity::class.java)
                }
                // The extras carry the content id and type plus the click source labels for the
                // opened screen.
                val bundle1 = Bundle()
                bundle1.putLong("conId", item.conId)
                bundle1.putString("contentType", item.contentType)
                bundle1.putString("click_src", "Course screen Recently Viewed")
                bundle1.putString("click_src_name", "Course screen")
                intent.putExtras(bundle1)
                fragment.startActivity(intent)
                CommonUtil.Companion.trackContentClick(fragment, "Learn Tab Recently Viewed", item.contentType)
            }

            4 -> {
                val fragment = target as LearnFragmentNew
                // Negative or too-large positions are dropped, as in kind 0.
                if (position > -1) {
                    val courseMap = fragment.courseMap
                    if (position < courseMap.size) {
                        // The bound is checked against the map but the index goes into courseIds,
                        // so courseIds must have at least as many entries. course!! throws if the
                        // key is missing from the map.
                        val course = courseMap[fragment.courseIds[position]]
                        val bundle = Bundle()
                        bundle.putString("Clicked_Index", position.toString())
                        fragment.firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle)
                        kotlin.jvm.internal.f0.openCourse(fragment.activity, course!!.courseId)
                    }
                }
            }

            5 -> {
                val fragment = target as RecommendedTestFragment
                // No range check is made in this branch, so position must be a valid index into
                // recommendedTests.
                fragment.analytics.logEvent("LearnScr_headerTestScr_recommended_click", null)
                val test = fragment.recommendedTests[position]
                kotlin.jvm.internal.f0.openTestInstructionsFromList(fragment.activity, test.testId, "", test.title)
            }

            else -> {
                val activity = target as MyPurchasesActivity
                // When offline, the branch stops after f0.showNoInternet and the screen stays
                // open.
                if (!CommonUtil.Companion.isNetworkConnected(activity)) {
                    kotlin.jvm.internal.f0.showNoInternet(activity)
                } else {
                    val bundle = Bundle()
                    bundle.putString("catId", activity.catId)
                    bundle.putString("catName", activity.catName)
                    val bundleId = activity.buyTogetherList[position].bundleId
                    bundle.putInt("bundleId", bundleId.toInt())
                    // courseId is fixed to "0" on this path, and the purchase is described by
                    // catId, catName and bundleId.
                    bundle.putString("courseId", "0")
                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    // Calling finish() after startActivity closes this purchases screen, so back
                    // navigation from the payment screen skips it.
                    activity.finish()
                }
            }
        }
    }
}
