/*
 * Handles item taps from the home screen's course list by position, after a network check. A tap
 * either starts the purchase screen or passes the course on, and analytics records only the
 * purchase path.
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
import com.valmerix.util.CommonUtil
import java.util.ArrayList

class HomeCourseClickListener(private val activity: HomeActivity, private val courses: ArrayList<Course>) :
    ItemClickCallback {
    override fun onItemClick(position: Int, v: View?) {
        // Without a network connection the click goes only to f0.showNoInternet.
        if (!CommonUtil.isNetworkAvailable(activity)) {
            kotlin.jvm.internal.f0.showNoInternet(activity)
        } else {
            // Positions outside 0 to size-1, such as -1, are ignored, so an out-of-range index
            // never reaches courses[position].
            if (position > -1 && position < courses.size) {
                val course = courses[position]
                // A bundleId of 0 sends the course id to f0.openCourse. Otherwise PaymentBaseActivity opens
                // with bundleId and courseId "0".
                if (course.getBundleId() != 0) {
                    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    preferences.getString("catId", "0")
                    preferences.getString("catName", "0")

                    val bundle = Bundle()
                    bundle.putInt("bundleId", course.getBundleId())
                    bundle.putString("courseId", "0")

                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)

                    // REORDER_TASKS is checked at runtime. When it is granted,
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing PaymentBaseActivity in the
                    // task forward instead of stacking a new one. Otherwise the intent carries no
                    // flags.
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
}
