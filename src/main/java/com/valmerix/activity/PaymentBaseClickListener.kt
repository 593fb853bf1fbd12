/*
 * Turns a click on a course row in RecommendedDocActivity into navigation. A bundle row opens
 * PaymentBaseActivity for that bundle and logs a purchase analytics event, while a plain course
 * row is opened by its course id.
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

class PaymentBaseClickListener(private val activity: RecommendedDocActivity, private val courses: ArrayList<Course>
) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        // Positions outside courses, including -1, do nothing.
        if (position > -1 && position < courses.size) run {
            val course = courses[position]
            if (course.bundleId != 0) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                val bundle = Bundle()
                // catId and catName come from default SharedPreferences and fall back to "0" when
                // absent; courseId is always "0" on this path.
                bundle.putString("catId", prefs.getString("catId", "0"))
                bundle.putString("catName", prefs.getString("catName", "0"))
                bundle.putInt("bundleId", course.bundleId)
                bundle.putString("courseId", "0")
                val i = Intent(activity, PaymentBaseActivity::class.java)
                i.putExtras(bundle)
                // REORDER_TO_FRONT is set only when REORDER_TASKS is granted; setFlags replaces
                // any flags already on the intent.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                activity.startActivity(i)
                // The event is logged after startActivity returns, so it is recorded only if
                // starting the activity did not throw.
                activity.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
            } else {
                // A bundleId of 0 hands courseId to f0.openCourse instead.
                kotlin.jvm.internal.f0.openCourse(activity, course.courseId)
            }
        }
    }
}
