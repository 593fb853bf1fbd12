/*
 * Handles taps on a course list shown in UnAttemptedTestActivity. A course with a non-zero
 * bundleId reopens that activity for its bundle, and any other course is passed by courseId to
 * f0.openCourse. Positions outside the list do nothing.
 */
package com.valmerix.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course

class UnAttemptedCourseClickListener constructor(
    private val activity: UnAttemptedTestActivity,
    private val courses: ArrayList<*>
) : ItemClickCallback {

    override fun onItemClick(position: Int, view: View) {
        if (position <= -1 || position >= courses.size) {
            return
        }
        // Every element must be a Course, or this cast throws ClassCastException.
        val course = courses[position] as Course
        if (course.bundleId != 0) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // catId and catName come from default preferences and fall back to the string "0" when
            // absent; courseId is always "0" for a bundle.
            val bundle = bundleOf(
                "catId" to preferences.getString("catId", "0"),
                "catName" to preferences.getString("catName", "0"),
                "bundleId" to course.bundleId,
                "courseId" to "0"
            )
            val intent = Intent(activity, UnAttemptedTestActivity::class.java)
            intent.putExtras(bundle)
            // The reorder flag is set only when REORDER_TASKS is granted; otherwise the intent
            // starts with default flags.
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.REORDER_TASKS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            activity.startActivity(intent)
            activity.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
        } else {
            kotlin.jvm.internal.f0.openCourse(activity, course.courseId)
        }
    }
}
