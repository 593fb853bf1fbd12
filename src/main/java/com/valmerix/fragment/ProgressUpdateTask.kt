/*
 * Refreshes the learn screen's get-started checklist progress and reacts when the checklist is
 * finished. It counts the blocks that are completed or whose link flag is set in preferences, adds
 * the fragment's count of activated items, and shows the sum against total in the text and the
 * progress bar. While the fragment is added, it also passes the block list, serialised with Gson,
 * to putJsonPref. The counters are one-element arrays, so the results stay readable through them
 * after the run. The first time every block is done, it swaps the checklist for a congratulations
 * card and records completion; after that, or when the count exceeds the list size, it hides the
 * banner.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import com.valmerix.util.CommonUtil
import com.google.gson.Gson

class ProgressUpdateTask(
    private val fragment: LearnFragmentNew,
    private val linkDoneCount: IntArray,
    private val doneCount: IntArray,
    private val total: Int
) : Runnable {

    override fun run() {
        val systemDoneCount = fragment.countActivatedItems()
        val getStartedList = fragment.getStartedBlockList
        // A block counts once if it is completed, or if its url is non-empty and the preference
        // under its prefKey is true; linkDoneCount is incremented in place, so any starting value
        // it holds is added to.
        for (i in 0 until getStartedList.size) {
            if (getStartedList[i].isCompleted() || (!TextUtils.isEmpty(getStartedList[i].url) && fragment.preferences.getBoolean(getStartedList[i].prefKey, false))) {
                linkDoneCount[0]++
            }
        }
        // Example: 2 activated items and 3 counted blocks give doneCount 5, shown as "5/8" when
        // total is 8.
        doneCount[0] = systemDoneCount + linkDoneCount[0]
        fragment.binding.getStarted.progressText.text = String.format("%s/%s", doneCount[0], total)
        fragment.binding.getStarted.progressIndicator.max = total
        fragment.binding.getStarted.progressIndicator.progress = doneCount[0]

        if (getStartedList.size != 0) {
            getStartedList[0]?.updateProgress(doneCount[0])
        }
        if (fragment.isAdded()) {
            androidx.activity.f0.putJsonPref(fragment.requireActivity(), "get_started_block", Gson().toJson(getStartedList))
        }

        if (doneCount[0] != 0) {
            // Completion compares the sum with the list size, not with total. The congratulations
            // card appears only while USER_ACTIVATION_COMPLETE_NEW is unset, and setting that flag
            // in both preferences and activationPrefsMap sends later runs to the banner-hiding
            // branch.
            if (doneCount[0] == getStartedList.size) {
                if (!fragment.preferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)) {
                    fragment.binding.getStarted.congratsTitle.text = String.format("Congrats %s!", CommonUtil.getUserName(fragment.activity))
                    fragment.binding.getStarted.congratsSubtitle.text = CommonUtil.toHtml(
                        String.format("You’re all set for your %s preparation<br>Happy learning with ValmeRix!", fragment.categoryName)
                    )
                    fragment.binding.getStarted.checklistLayout.visibility = View.GONE
                    fragment.binding.getStarted.checklistRecycler.visibility = View.GONE
                    fragment.binding.getStarted.divider1.visibility = View.GONE
                    fragment.binding.getStarted.divider2.visibility = View.GONE
                    fragment.binding.getStarted.completedCard.visibility = View.VISIBLE
                    fragment.activationComplete = true
                    fragment.activationPrefsMap!!["USER_ACTIVATION_COMPLETE_NEW"] = true
                    fragment.preferences.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
                } else {
                    fragment.setBannerVisible(false)
                }
            } else if (doneCount[0] > getStartedList.size) {
                fragment.preferences.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
                fragment.setBannerVisible(false)
            }

            // Move the get-started block between positions 1 and 5 depending on the tick parity
            try {
                fragment.lastTimerTick.toString()
                // Each move checks the child's id first, so the view is only taken from the slot
                // it actually occupies. If llContainer has too few children, getChildAt returns
                // null and the id access throws, which the catch absorbs.
                if (fragment.lastTimerTick % 2 == 0L) {
                    if (fragment.binding.llContainer.getChildAt(1).id == fragment.binding.getStarted.constraintLayout.id) {
                        val getStartedLayout = fragment.binding.llContainer.getChildAt(1)
                        fragment.binding.llContainer.removeViewAt(1)
                        fragment.binding.llContainer.addView(getStartedLayout, 5)
                    }
                } else if (fragment.lastTimerTick % 2 != 0L) {
                    if (fragment.binding.llContainer.getChildAt(5).id == fragment.binding.getStarted.constraintLayout.id) {
                        val getStartedLayout = fragment.binding.llContainer.getChildAt(5)
                        fragment.binding.llContainer.removeViewAt(5)
                        fragment.binding.llContainer.addView(getStartedLayout, 1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
