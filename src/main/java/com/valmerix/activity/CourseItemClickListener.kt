/*
 * Opens a tapped entry from a course list shown in HomeActivity. Entries tied to a bundle relaunch
 * HomeActivity with the bundle id and the saved category. Other entries are passed to
 * f0.openCourse with their course id.
 */
package com.valmerix.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course
import java.util.ArrayList

class CourseItemClickListener(
    @JvmField val activity: HomeActivity,
    @JvmField val serverContent: ArrayList<Course>
) : ItemClickCallback {

    override fun onItemClick(position: Int, view: View?) {

        // Positions outside 0..size-1 are ignored, so a stale index cannot throw on the lookup
        // below.
        if (position <= -1 || position >= serverContent.size) return

        val course = serverContent[position]

        // A non-zero bundleId marks a bundle entry, and 0 goes to the else branch.
        if (course.bundleId != 0) {
            val sharedPref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity)

            val bundle = androidx.appcompat.view.menu.d.stringBundle(
                "catId", sharedPref.getString("catId", "0"),
                "catName", sharedPref.getString("catName", "0")
            )
            bundle.putInt("bundleId", course.bundleId)
            // courseId is fixed to "0" because this route opens a bundle, not a single course.
            bundle.putString("courseId", "0")

            val intent = Intent(activity, HomeActivity::class.java).apply {
                putExtras(bundle)
            }

            // REORDER_TO_FRONT brings an existing HomeActivity in the task to the front. It is set
            // only when this permission check returns granted.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) ==
                PackageManager.PERMISSION_GRANTED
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
