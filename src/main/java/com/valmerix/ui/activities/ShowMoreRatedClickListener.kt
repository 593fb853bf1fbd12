/*
 * Toggles a profile list between its expanded and shortened form on each click: variant 0 the
 * created content and any other variant the rated content. The state lives in a shared Boolean
 * reference, a loading dialog is shown first, and the activity's matching method runs in a
 * main-thread coroutine tied to the activity's lifecycle.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Switches the created content (variant 0) or the rated content (other variants) between
 * showing more and showing less, with a loading dialog while the list reloads.
 */
class ShowMoreRatedClickListener(
    private val flagRef: Ref.BooleanRef,
    private val activity: NewCompProfileActivity,
    private val variant: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (variant) {
            0 -> {
                // created content
                if (flagRef.element) {
                    // Flipping the flag before launching means the next click takes the opposite
                    // branch even if the reload has not finished; true leads to show more, false
                    // to show less.
                    flagRef.element = false
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    // lifecycleScope cancels this work if the activity is destroyed before it
                    // runs.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showMoreContentCreated()
                    }
                } else {
                    flagRef.element = true
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showLessContentCreated()
                    }
                }
            }
            else -> {
                // rated content
                if (flagRef.element) {
                    flagRef.element = false
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showMoreRated()
                    }
                } else {
                    flagRef.element = true
                    com.valmerix.customViews.ProgressDialogHelper.show(activity, "Loading...")
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.showLessRated()
                    }
                }
            }
        }
    }
}
