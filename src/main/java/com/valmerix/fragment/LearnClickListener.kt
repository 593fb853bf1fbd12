/*
 * Routes an item click to one of three screens, depending on mode and target. Mode 0 opens a
 * recently viewed item from the learn fragment, picking a screen by content type, and records
 * analytics. Mode 1 opens a course from the filtered course list with its image, title and type.
 * Other modes log a profile event and open a course from the activity's course list.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.callback.ItemClickCallback
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The type of target depends on mode: 0 expects LearnFragmentNew, 1 expects
 * RecommendedDocFragment (now RecommendedDocActivity's AllDocsOfCourses), and any other value expects NewCompProfileActivity. A mismatch throws
 * ClassCastException.
 */
class LearnClickListener(private val target: Any, private val mode: Int) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        when (mode) {
            0 -> {
                val fragment = target as LearnFragmentNew
                if (fragment.isAdded) {
                    val bundle = Bundle()
                    // The index is logged as a string, so the event carries a text parameter
                    // rather than a number.
                    bundle.putString("Clicked_Index", "" + position)
                    fragment.firebaseAnalytics!!.logEvent("Learn_Screen_RecentViewed_Click", bundle)
                    val cardModel = fragment.contentList!![position]
                    // The "f" match is case-sensitive, unlike the "t" and "p" checks below. Flash
                    // cards skip the intent and extras built in the else branch.
                    if (cardModel.type == "f") {
                        _COROUTINE.a.openFlashCard(fragment.requireActivity(), "" + cardModel.conId, "" + cardModel.baseCourseId)

                    } else {
                        // By operator precedence this reads (type not null and equals "t") or
                        // (type equals "p"). A null type reaches ContentDisplayActivity, because
                        // Kotlin's nullable equals returns false. Example: "T" and "p" open
                        // DocViewerActivity, while "x" opens ContentDisplayActivity.
                        val intent = if (cardModel.type != null && cardModel.type
                                .equals("t", ignoreCase = true) || cardModel.type
                                .equals("p", ignoreCase = true)
                        ) {
                            Intent(fragment.activity, DocViewerActivity::class.java)
                        } else {
                            Intent(fragment.activity, ContentDisplayActivity::class.java)
                        }
                        val bundle2 = Bundle()
                        bundle2.putLong("conId", cardModel.conId)
                        bundle2.putString("contentType", cardModel.type)
                        bundle2.putString("click_src", "Learn Tab Recently Viewed")
                        bundle2.putString("click_src_name", "Learn Tab")
                        intent.putExtras(bundle2)
                        fragment.startActivity(intent)
                    }
                    // This runs for every content type, flash cards included, and always after the
                    // screen has been requested.
                    CommonUtil.sendContentClickEvent(fragment.activity, "Learn Tab Recently Viewed", cardModel.type)
                }
            }

            1 -> {
                val fragment = target as com.valmerix.activity.AllDocsOfCourses
                // Positions outside filteredCourses are ignored, so a stale click after the list
                // shrinks does nothing.
                if (position > -1 && position < fragment.filteredCourses.size) {
                    val course = fragment.filteredCourses[position]
                    kotlin.jvm.internal.f0.openCourseWithImageAndTitle(
                        fragment.requireActivity(),
                        course.courseId,
                        course.image,
                        course.title,
                        course.courseType
                    )
                }
            }

            else -> {
                val activity = target as NewCompProfileActivity
                // The activity itself serves as the analytics context, and the event is logged
                // before the course opens.
                FirebaseAnalytics.getInstance(activity).logEvent("TeacherProfile_Courses", null)
                kotlin.jvm.internal.f0.openCourse(
                    activity,
                    activity.courseList[position].courseId.toString()
                )
            }
        }
    }
}
