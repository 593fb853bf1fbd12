/*
 * Opens the content behind a clicked raise-demand search result on the course screen. It checks
 * connectivity first, then reads the item at the clicked position from the activity's
 * searchContentList, records the click source, and packs the content id, type, bundle id and
 * infinity flag into extras for either DocViewerActivity or ContentDisplayActivity.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.activity.DocViewerActivity
import com.valmerix.util.CommonUtil

class ContentRaiseDemandListener(
    private val activity: CourseActivity
) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        // When offline the click ends here, before the list is read or any click source is
        // recorded.
        if (!CommonUtil.isNetworkConnected(activity)) {
            androidx.appcompat.widget.j.showNoInternet(activity)
            return
        }
        // Positions outside the list, including negative ones, open nothing.
        if (position > -1 && position < activity.searchContentList?.size!!) {
            val content = activity.searchContentList?.get(position)
            CommonUtil.setContentClickSource(activity.activityContext(), "Course Screen raise demand", content?.type ?: "")
            val bundle = Bundle()
            bundle.putLong("conId", content?.conId ?: 0L)
            bundle.putString("contentType", content?.type)
            bundle.putString("click_src", "Course Screen raise demand")
            bundle.putString("click_src_name", "Course")
            bundle.putInt("bundleId", activity.bundleId)
            // If the view model holds no isInfinity value yet, true is sent.
            bundle.putBoolean("isInfinity", activity.courseViewModel().isInfinity.value ?: true)
            val intent: Intent
            // Type matching ignores case, so "T" and "p" both open DocViewerActivity; any other
            // type, including a null one, opens ContentDisplayActivity.
            if (content?.type.equals("t", true) || content?.type.equals(
                    "p",
                    true
                )
            ) {
                intent = Intent(activity.activityContext(), DocViewerActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            } else {
                intent = Intent(activity.activityContext(), ContentDisplayActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }

}
