/*
 * Handles taps on the learn screen's course list, finding the course by position through courseIds
 * and then courseMap. Mode 0 logs the tap and moves the course to the front of courses2. It then
 * observes a fresh CourseDataViewModel for that course and, when online, preloads images for
 * entries from the tapped position onward. Other modes log the tap and preload images without a
 * network check. They then start CourseActivity directly with the course's id, image, title and
 * type.
 */
package com.valmerix.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.valmerix.Course.CourseActivity
import com.valmerix.R
import com.valmerix.base.ConnectionUtil
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course
import com.valmerix.viewmodels.CourseDataViewModel

class LearnCourseClickListener(private val fragment: LearnFragmentNew, private val mode: Int) :
    ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        when (mode) {
            0 -> {
                // Positions outside courseMap's size are ignored. Within range, the !! below
                // throws if courseIds gives an id that courseMap lacks.
                if (position > -1 && position < fragment.courseMap.size) {
                    val course: Course = fragment.courseMap[fragment.courseIds[position]]!!
                    val bundle1 = Bundle()
                    bundle1.putString("Clicked_Index", "" + position)
                    fragment.firebaseAnalytics!!.logEvent("Learn_Screen_MyCourse_Click", bundle1)
                    // Removing and then inserting at index 0 moves the tapped course to the front
                    // without duplicating it. If the course was not in courses2, remove does
                    // nothing and the course is simply added at the front.
                    fragment.courses2!!.remove(course)
                    fragment.courses2!!.add(0, course)
                    // Each tap creates a new view model. Its live data is observed with the
                    // fragment as lifecycle owner, and the result goes to CourseDataHandler
                    // together with the fragment, the course and the model.
                    val viewModel = CourseDataViewModel(fragment.requireContext(), course.courseId)
                    viewModel.courseLiveData.observe(
                        fragment,
                        LearnObserverWrapper(CourseDataHandler(fragment, course, viewModel))
                    )
                    val context = fragment.requireContext()

                    if (ConnectionUtil.isNetworkAvailable(context))
                    {
                        // Preloading indexes the already reordered courses2. Example: with size 5,
                        // position 1 gives subList(1, 3), which is two entries; position 3 fails
                        // the first test and gives subList(3, 4), which is one entry.
                        if (fragment.courses2 != null && position + 2 < fragment.courses2!!.size) {
                            com.google.android.play.core.appupdate.d.preloadCourseImages(
                                fragment.requireActivity(),
                                fragment.userCacheManager!!,
                                fragment.courses2!!.subList(
                                    position, position + 2
                                )
                            )
                        } else if (fragment.courses2 != null && position + 1 < fragment.courses2!!.size) {
                            com.google.android.play.core.appupdate.d.preloadCourseImages(
                                fragment.requireActivity(),
                                fragment.userCacheManager!!,
                                fragment.courses2!!.subList(
                                    position, position + 1
                                )
                            )
                        } else {
                            com.google.android.play.core.appupdate.d.preloadCourseImages(
                                fragment.requireActivity(),
                                fragment.userCacheManager!!,
                                fragment.courses2!!.subList(
                                    position,
                                    position + 1
                                )
                            )
                        }
                    }

                }
            }

            else -> {
                if (position > -1 && position < fragment.courseMap.size) {
                    val course: Course? = fragment.courseMap[fragment.courseIds[position]]
                    val bundle1 = Bundle()
                    bundle1.putString("Clicked_Index", position.toString())
                    fragment.firebaseAnalytics!!.logEvent("Learn_Screen_MyCourse_Click", bundle1)
                    // This window is one entry wider than in mode 0. Example: with size 5,
                    // position 1 gives subList(1, 4), position 3 gives subList(3, 5), and position
                    // 4 falls to subList(4, 5).
                    if (fragment.courses2 != null && position + 2 < fragment.courses2!!.size) {
                        com.google.android.play.core.appupdate.d.preloadCourseImages(
                            fragment.requireActivity(),
                            fragment.userCacheManager!!,
                            fragment.courses2!!.subList(
                                position, position + 3
                            )
                        )
                    } else if (fragment.courses2 != null && position + 1 < fragment.courses2!!.size) {
                        com.google.android.play.core.appupdate.d.preloadCourseImages(
                            fragment.requireActivity(),
                            fragment.userCacheManager!!,
                            fragment.courses2!!.subList(
                                position, position + 2
                            )
                        )
                    } else {
                        com.google.android.play.core.appupdate.d.preloadCourseImages(
                            fragment.requireActivity(),
                            fragment.userCacheManager!!,
                            fragment.courses2!!.subList(
                                position, position + 1
                            )
                        )
                    }
                    val activity = fragment.requireActivity()
                    // If courseMap has no entry for the id at this position, the !! throws here,
                    // after the preload has already run.
                    val courseId = course!!.courseId
                    val image = course.image
                    val title = course.title
                    val courseType = course.courseType
                    // Both views must be present in the fragment's layout before the course opens
                    fragment.view?.findViewById<View>(R.id.ivCourseImage)!!
                    fragment.view?.findViewById<View>(R.id.tvTitle)!!
                    val bundle = Bundle()
                    bundle.putString("courseId", courseId)
                    bundle.putString("IMAGE", image)
                    bundle.putString("TITLE", title)
                    // Any non-zero courseType is sent as true, and only zero is sent as false.
                    bundle.putBoolean("COURSETYPE", courseType != 0)
                    val intent = Intent(activity, CourseActivity::class.java)
                    intent.putExtras(bundle)
                    // Only when REORDER_TASKS is granted does the intent bring an existing
                    // CourseActivity forward instead of stacking a new instance.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }
}
