package com.valmerix.ui.activities

import android.util.Log

/**
 * On the first layout, shows the "see more" toggle and collapses the description
 * when it is longer than three lines.
 */
class MaxLinesLayoutListener(
    private val activity: NewCompProfileActivity
) : android.view.ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * This fires on every layout pass. measureDescription limits the work to the first pass, when
     * lineCount is known.
     */
    override fun onGlobalLayout() {
        val desc = activity.binding.tvDescription
        // guard: run once
        if (activity.measureDescription) {
            // The flag is cleared before the view changes, so layouts they trigger skip this
            // block.
            activity.measureDescription = false
            Log.d(
                "NewCompProfileActivity",
                "setProfileData: ....$" + desc.lineCount
            )
            // The threshold of three matches the collapsed maxLines in
            // ToggleMaxLinesClickListener.
            if (desc.lineCount > 3) {
                val seeMore = activity.binding.tvSeeMore
                kotlin.jvm.internal.f0.show(seeMore)
                Log.d(
                    "NewCompProfileActivity",
                    "onGlobalLayout: ,,,,,>3"
                )
                androidx.compose.foundation.v.animateIntProperty(desc, "maxLines", intArrayOf(3), 0L)
            } else {
                val seeMore = activity.binding.tvSeeMore
                kotlin.jvm.internal.f0.hide(seeMore)
                Log.d("NewCompProfileActivity", "onGlobalLayout: ----else")
            }
        }
    }
}
