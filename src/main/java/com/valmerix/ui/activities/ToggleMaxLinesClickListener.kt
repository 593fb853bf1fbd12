/*
 * Handles two toggles that share one pattern, a Boolean reference flipped on every click: variant
 * 0 switches the item list between more and fewer entries behind a loading dialog, while other
 * variants expand or collapse the description by animating its maxLines and relabeling the
 * see-more view.
 */
package com.valmerix.ui.activities

import android.animation.ObjectAnimator
import androidx.lifecycle.lifecycleScope
import com.valmerix.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Variant 0 switches the list between showing more and showing less; other variants
 * expand or collapse the profile description.
 */
class ToggleMaxLinesClickListener(
    private val flagRef: Ref.BooleanRef,
    private val activity: NewCompProfileActivity,
    private val variant: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (variant) {
            0 -> {
                // list show more / show less
                if (flagRef.element) {
                    // True means the next click expands; the flag flips before the coroutine
                    // starts, so a quick second click collapses instead.
                    flagRef.element = false
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showMoreItems()
                    }
                } else {
                    flagRef.element = true
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showLessItems()
                    }
                }
            }
            else -> {
                // description view more / view less
                val desc = activity.binding.tvDescription
                if (flagRef.element) {
                    flagRef.element = false
                    // With a single target value the animator runs from the current maxLines up to
                    // 50 over 500 ms, so a description longer than 50 lines stays cut off.
                    ObjectAnimator.ofInt(desc, "maxLines", 50).setDuration(500).start()
                    activity.binding.tvSeeMore.text = activity.getString(R.string.view_less2)
                } else {
                    flagRef.element = true
                    ObjectAnimator.ofInt(desc, "maxLines", 3).setDuration(300).start()
                    activity.binding.tvSeeMore.text = activity.getString(R.string.view_more)
                }
            }
        }
    }
}
