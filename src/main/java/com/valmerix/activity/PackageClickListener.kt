/*
 * Handles a tap in RecommendedTestActivity's course list. When the user is not logged in,
 * showNoInternet is called and nothing opens. Otherwise a row with a nonzero bundleId starts
 * PaymentBaseActivity with category and bundle extras, and any other row opens its course.
 */
package com.valmerix.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil
import java.util.ArrayList

class PackageClickListener(
    private val activity: RecommendedTestActivity,
    private val courses: ArrayList<Course>,
    ) : ItemClickCallback {

    override fun onItemClick(position: Int, view: View) {
        if (!CommonUtil.isLoggedIn(activity))
            kotlin.jvm.internal.f0.showNoInternet(activity)
        else if (position > -1) {
            if (position < courses.size) {
                val packageItem = courses[position]
                // A bundleId of 0 opens the course by courseId; any other value goes to payment
                // with courseId fixed to "0".
                if (packageItem.bundleId != 0) {
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    // Category id and name fall back to "0" when missing from the default
                    // preferences.
                    val bundle = bundleOf(
                        "catId" to sharedPreferences.getString("catId", "0"),
                        "catName" to sharedPreferences.getString("catName", "0"),
                        "bundleId" to packageItem.bundleId,
                        "courseId" to "0"
                    )
                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    // The reorder flag is set only when REORDER_TASKS is granted; otherwise the
                    // intent carries no flags.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }
                    activity.startActivity(intent)
                    activity.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
                } else {
                    kotlin.jvm.internal.f0.openCourse(activity, packageItem.courseId)
                }
            }
        }
    }
}
