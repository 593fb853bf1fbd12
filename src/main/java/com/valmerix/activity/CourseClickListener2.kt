package com.valmerix.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course
import java.util.ArrayList

/**
 * Package selection click callback.
 * Routes the user to SubscriptionPaymentActivity_Depricated with the bundle ID,
 * or opens the course when the item has no bundle.
 *
 * @property activity  Activity context for navigation
 * @property courses   List of courses available
 */
class CourseClickListener2(
    val activity: PaymentBaseActivity,
    val courses: ArrayList<Course>
) : ItemClickCallback {

    override fun onItemClick(i: Int, view: View?) {

        // A position outside the course list is ignored.
        if (i <= -1 || i >= courses.size) return
        val item = courses[i]

        // A bundle id of 0 means the item has no bundle, so the course is opened instead of the
        // payment screen.
        if (item.getBundleId() != 0) {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(activity)

            val bundle =
                Bundle().apply {
                    // catId and catName fall back to "0" when the default preferences have no
                    // value.
                    putString("catId", preferences.getString("catId", "0"))
                    putString("catName", preferences.getString("catName", "0"))
                    putInt("bundleId", item.getBundleId())
                    // courseId is always "0" on this path; only bundleId identifies the purchase.
                    putString("courseId", "0")
                }

            val intent = Intent(
                activity,
                PaymentBaseActivity::class.java
            )
            intent.putExtras(bundle)

            // Bring an existing instance to the front when task reordering is allowed
            if (ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.REORDER_TASKS"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }

            activity.startActivity(intent)

            // Logged after the activity starts, with no parameters.
            activity.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
        } else {
            kotlin.jvm.internal.f0.openCourse(activity, item.getCourseId())
        }
    }
}
