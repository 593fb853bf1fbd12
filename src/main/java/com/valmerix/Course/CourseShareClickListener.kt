/*
 * Handles a tap in the course share dialog, choosing its action from the viewId given at
 * construction, not from the clicked view. Id 0 closes the dialog, logs and tracks the share, then
 * shares; any other id only closes it.
 */
package com.valmerix.Course

import android.text.TextUtils
import android.view.View
import com.valmerix.util.CommonUtil

class CourseShareClickListener(
    private val activity: CourseActivity,
    private val viewId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (viewId) {
            0 -> {
                // Id 0 needs shareDialog to be set; a null here throws.
                activity.shareDialog!!.dismiss()
                CommonUtil.logClickEvent(activity, "Course Screen WhatsApp Share");
                activity.trackShare(3);
                // Without a share link yet, one is created first; otherwise the screenshot is shared with it
                if (TextUtils.isEmpty(activity.shareLink)) {
                    activity.createShareLink(1, 16, true)
                } else {
                    activity.takeAndShareScreenshot(1, activity.shareLink)
                }
            }
            else -> {
                activity.shareDialog?.dismiss()
            }
        }
    }
}
