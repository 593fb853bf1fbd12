// Library and older-screen parts of a.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package com.airbnb.lottie.model.content
import com.valmerix.activity.TestResultActivity
import com.valmerix.callback.ActionCallback
    /**
     * Expects a to hold a TestResultActivity. The entry at index 1 is removed from both lists
     * together so they stay aligned, and only when at least two exist. Clearing the flag makes a
     * repeat call do nothing.
     */
    override fun onAction() {
        val activity = a as TestResultActivity
        if (activity.isExtraItemAdded) {
            val messageAdapter = activity.messageAdapter
            if (1 < messageAdapter.items.size) {
                messageAdapter.items.removeAt(1)
                messageAdapter.itemData.removeAt(1)
            }
            activity.messageAdapter.notifyDataSetChanged()
            activity.isExtraItemAdded = false
        }
    }

class a : ActionCallback, ReadWriteProperty<Any, Any?> {
