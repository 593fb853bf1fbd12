/*
 * Toggles the extra details area on the analysis fragment's profile screen. Each click logs an
 * analytics event, then switches between the collapsed and expanded states and changes the arrow
 * icon and label to match. Expanding also schedules a ViewMoreScrollRunnable that scrolls the
 * expanded area into view.
 */
package com.valmerix.fragment

import android.os.Handler
import android.util.Log
import android.view.View
import com.valmerix.R

class ViewMoreClickListener(val fragment: AnalysisFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.analytics.logEvent(
            "MyProfile_btm_viewMore",
            null
        )
        // A click on an open section collapses it, and any other state expands
        // it.
        if (fragment.binding.moreDetailsLayout.visibility == View.VISIBLE) {
            fragment.binding.viewMoreText
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_down_blue,
                    0
                )
            fragment.binding.viewMoreText.text = "View More"
            fragment.binding.moreDetailsLayout.visibility = View.GONE
            // The logged value is scrollView's bottom edge, not the mScroll view that the runnable
            // scrolls.
            Log.d(
                "onClickingViewMore",
                "onClick: " + fragment.binding.scrollView.bottom
            )
        } else {
            fragment.binding.viewMoreText
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_up_gray,
                    0
                )
            fragment.binding.viewMoreText.text = "View Less"
            // The no-argument Handler below posts to the calling thread's looper, the main one for
            // a click, and the 10 ms delay lets the newly visible layout get its height.
            fragment.binding.moreDetailsLayout.visibility = View.VISIBLE
            // Scroll once the expanded layout has been measured
            Handler().postDelayed(
                ViewMoreScrollRunnable(
                    this
                ),
                10L
            )
        }
    }
}
