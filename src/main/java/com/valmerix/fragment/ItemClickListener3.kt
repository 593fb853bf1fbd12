/*
 * Click callback shared by three screens, where kind picks how target is cast and what a click
 * does. With kind 0, a recently viewed item is sent to openFlashCard or ContentDisplayActivity,
 * with analytics logged before and after. With kind 1, a popular-test click is logged and the test
 * is passed to openTestInstructionsFromList. Any other kind hands an included course from
 * MyPurchasesActivity to openCourse.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.callback.ItemClickCallback
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.CommonUtil

class ItemClickListener3(private val target: Any, private val kind: Int) : ItemClickCallback {
    override fun onItemClick(i: Int, view: View?) {
        // Kind selects the target type: 0 is LearnFragment, 1 is RecommendedTestFragment, anything
        // else is MyPurchasesActivity. A mismatched target throws ClassCastException.
        when (kind) {
            0 -> (target as LearnFragmentNew).run {
                // Clicks that arrive after the fragment is detached are dropped, so startActivity
                // and getActivity run only while it is added.
                if (isAdded) {
                    val extras = Bundle()
                    extras.putString("Clicked_Index", i.toString())
                    firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", extras)

                    // contentList must be non-null and i a valid index; the !! and the list access
                    // throw otherwise.
                    val content = contentList!![i]
                    // Type "f" passes the content id and base course id, as strings, to
                    // openFlashCard; every other type opens ContentDisplayActivity.
                    if (content.getType() == "f") {
                        _COROUTINE.a.openFlashCard(activity,content.getConId().toString(),content.getBaseCourseId().toString())

                    } else {
                        // The click_src extras record the Learn tab's recently viewed row as the
                        // origin of the open.
                        val intent = Intent(getActivity(), ContentDisplayActivity::class.java).apply {
                            putExtras(Bundle().apply {
                                putLong("conId", content.getConId())
                                putString("contentType", content.getType())
                                putString("click_src", "Learn Tab Recently Viewed")
                                putString("click_src_name", "Learn Tab")
                            })
                        }
                        startActivity(intent)
                    }
                    // Runs after either branch, once navigation has been started.
                    CommonUtil.logContentClick(getActivity(), "Learn Tab Recently Viewed", content.getType())
                }
            }

            1 -> (target as RecommendedTestFragment).run {
                // The event is logged before the guard, so it fires even when nothing opens.
                analytics.logEvent("LearnScr_headerTestScr_popular_click",null)
                // The guard skips an empty list and -1; any other i must be below
                // popularTests.size.
                if (popularTests.size != 0 && i != -1) {
                    // Passes an empty string as the middle argument, between the quiz id and
                    // course id.
                    popularTests[i].apply { kotlin.jvm.internal.f0.openTestInstructionsFromList(activity, getQuizId(), "", getCourseId()) }
                }
            }

            else -> (target as MyPurchasesActivity).run {
                if (i > -1 && i < includeCourseList.size) {
                    val course = includeCourseList[i]
                    Log.d("MyPurchasesActivity", "success: .....$")
                    // A null course id skips the call; the MyPurchasesActivity itself is passed as
                    // the first argument.
                    course.getCourseId()?.let { kotlin.jvm.internal.f0.openCourse((this), it) }
                }
            }
        }
    }
}
