/*
 * Turns a tap on a course row of SubCourseActivity__ into navigation, using the position to pick a
 * Course and its id to choose the route. Category id and name are read from default preferences
 * and sent with the bundle id.
 */
package com.valmerix.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course

class SubCourseItemClickListener(
    val activity: SubCourseActivity__,
    val courses: ArrayList<Course>
): ItemClickCallback {
    override fun onItemClick(p: Int, view: View) {
        // Positions below 0 or at or past courses.size return early; for example, 3 in a 3-item
        // list does nothing.
        if (p <= -1 || p >= courses.size) return
        val course = courses[p]
        // A nonzero id opens another SubCourseActivity__ for that bundle. An id of 0 passes the
        // course url to f0.openCourse.
        if(course.id != 0 ){
            // activity.context serves preferences, the Intent and the permission check, while
            // startActivity is called on the activity itself.
            val preference = PreferenceManager.getDefaultSharedPreferences(activity.context)
            val catId = preference.getString("catId", "0")
            // Missing keys fall back to the string "0".
            val catName = preference.getString("catName", "0")

            val b = Bundle()
            b.putInt("bundleId", course.id)
            b.putString("courseId", "0")
            val intent = Intent(activity.context, SubCourseActivity__::class.java)
            b.putString("catId", catId)
            b.putString("catName", catName)
            intent.putExtras(b)
            // Without REORDER_TASKS no flag is set, so a new SubCourseActivity__ is stacked on the
            // current one.
            if (ContextCompat.checkSelfPermission(
                    activity.context,
                    Manifest.permission.REORDER_TASKS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            activity.startActivity(intent)
            // This logs the same PackageScr_BuyPackage event as CourseItemClickListener2, with no
            // parameters, after the screen starts.
            activity.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
        }else{
            // This branch passes course.url, whereas CourseItemClickListener2 passes
            // course.courseId.
            kotlin.jvm.internal.f0.openCourse(activity.context, course.url)
        }
    }
}
