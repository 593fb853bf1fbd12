/*
 * Handles taps on course items inside PaymentBaseActivity. A course in a bundle opens another
 * PaymentBaseActivity carrying the bundle and the stored category, and other courses are passed
 * on. Unlike the home listener, no network check runs first.
 */
package com.valmerix.activity

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course
import java.util.ArrayList

class SubscriptionCourseClickListener(private val activity: PaymentBaseActivity, private val courses: ArrayList<Course>) :
    ItemClickCallback {
    override fun onItemClick(position: Int, v: View?) {
        // Positions outside 0 to size-1 are ignored.
        if (position > -1 && position < courses.size) {
            val course = courses[position]
            // A bundleId of 0 sends the course id to f0.openCourse instead of opening the purchase screen.
            if (course.getBundleId() != 0) {
                val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                // catId and catName default to "0" when they were never saved. Both are copied
                // into the bundle with bundleId and courseId "0".
                val catId = preferences.getString("catId", "0")
                val catName = preferences.getString("catName", "0")

                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putInt("bundleId", course.getBundleId())
                bundle.putString("courseId", "0")

                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)

                // When REORDER_TASKS is granted, an existing PaymentBaseActivity in the task is
                // brought forward instead of a new one being stacked. The analytics event is
                // logged only on this path.
                val permissionStatus: Int = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.REORDER_TASKS
                )
                if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                activity.startActivity(intent)
                activity.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
            } else {
                kotlin.jvm.internal.f0.openCourse(activity, course.getCourseId())
            }
        }
    }
}
