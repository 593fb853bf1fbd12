/*
 * Filters recently viewed items down to those whose courseId equals the view model's current
 * course id. It publishes that list to recentlyViewedList and logs a continue-where-you-left view
 * event. It is used as a function that takes a nullable list.
 */
package com.valmerix.Course

import android.util.Log
import com.valmerix.datamodels.RecentlyViewedItem

class RecentCoursesHandler(
    private val activity: CourseActivity
) : Function1<List<RecentlyViewedItem>?, Unit> {
    override fun invoke(recentlyViewedItems: List<RecentlyViewedItem>?) {
        Log.e("#recent", "__$recentlyViewedItems")
        // Null or empty input returns early, leaving the previous list in place and logging no
        // event. A non-empty list with no matches still publishes an empty list.
        recentlyViewedItems ?: return
        if (recentlyViewedItems.isEmpty()) return
        recentlyViewedItems.size
        val arrayList2 = ArrayList<RecentlyViewedItem>()
        val size = recentlyViewedItems.size
        val activity = activity
        for (i in 0 until size) {
            Log.e("recentlyViewCsIDID", activity.getViewModel().courseId + "_" + recentlyViewedItems[i].courseId)
            if (activity.getViewModel().courseId == recentlyViewedItems[i].courseId) {
                arrayList2.add(recentlyViewedItems[i])
                recentlyViewedItems[i].courseId
                recentlyViewedItems[i].title
            }
        }
        activity.getViewModel().recentlyViewedList.setValue(arrayList2)
        activity.getViewModel().firebaseAnalytics.logEvent("CourseScr_continue_where_you_left_view", null)
    }
}
