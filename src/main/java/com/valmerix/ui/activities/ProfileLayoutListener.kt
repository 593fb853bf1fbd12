/*
 * Collapses the profile description to three lines once it has been laid out, because
 * TextView.lineCount is only known after layout. The activity sets measureDescription to ask for
 * one measurement. The listener fires on every global layout, but it only acts while that flag is
 * true.
 */
package com.valmerix.ui.activities

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.valmerix.databinding.ActivityNewCompProfileBinding

class ProfileLayoutListener(
    private val activity: NewCompProfileActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (activity.measureDescription) {
            // The flag is cleared before maxLines changes. That change causes another layout pass,
            // and without the reset this code would run again.
            activity.measureDescription = false

            Log.d(
                "NewCompProfileActivity",
                "setProfileData: ....$" + (activity.requireBinding() as ActivityNewCompProfileBinding).tvDescription.lineCount
            )

            // A description of 5 lines shows "see more" and is cut to 3 lines. One of exactly 3
            // lines hides "see more".
            if ((activity.requireBinding() as ActivityNewCompProfileBinding).tvDescription.lineCount > 3) {
                (activity.requireBinding() as ActivityNewCompProfileBinding).tvSeeMore.visibility = View.VISIBLE
                Log.d("NewCompProfileActivity", "onGlobalLayout: ,,,,,>3")
                // Collapse the description to three lines
                ObjectAnimator.ofInt(
                    (activity.requireBinding() as ActivityNewCompProfileBinding).tvDescription,
                    "maxLines",
                    *intArrayOf(3)
                ).setDuration(0L).start()
            } else {
                (activity.requireBinding() as ActivityNewCompProfileBinding).tvSeeMore.visibility = View.GONE
                Log.d("NewCompProfileActivity", "onGlobalLayout: ----else")
            }
        }
    }
}
