/*
 * Handles chapter-list item clicks and a dialog finish request for three activities, chosen by
 * kind and by casting the stored activity. For kind 0 it logs the chapter click, closes the
 * chapter dialog, records the picked index and scrolls the header screen to that chapter. Any
 * other kind closes the bottom sheet and records the index on the unattempted-test screen. The
 * finish request closes the edit-profile screen.
 */
package com.valmerix.activity

import android.view.View
import android.widget.ExpandableListView

import androidx.appcompat.app.AppCompatActivity

import com.valmerix.callback.ItemClickListener
import com.valmerix.commondialog.CommonDialog
import com.valmerix.ui.activities.EditProfileActivityKot

/**
 * kind 0 -> HeaderSingleViewActivity chapters ItemClickListener
 * default -> UnAttemptedTestActivity chapters ItemClickListener
 * DialogCallback -> closes EditProfileActivityKot
 */
class SwitchCallback(
    val activity: AppCompatActivity,
    val kind: Int,
) : ItemClickListener, CommonDialog.DialogCallback {

    override fun onItemClick(index: Int, child: View) {
        when (kind) {
            0 -> {
                // A kind that does not match the runtime activity type throws ClassCastException
                // here, and analytics and dialog must already be non-null or !! throws.
                val a = activity as HeaderSingleViewActivity
                a.analytics!!
                    .logEvent("LearnScr_headerTestScr_chapters_list_clk", null)
                a.dialog!!.dismiss()
                a.selectedIndex = index
                try {
                    // getChildAt returns null for an index with no child view, and the resulting
                    // exception is caught below along with any other.
                    var topCord = a.binding.chapterList.getChildAt(index).y.toInt()
                    a.binding.scrollView.fling(0)
                    // Chapters after the first land 40 px below their top and the first lands 20
                    // px above it, e.g. a child at y=300 scrolls to 340 for index 3 and to 280 for
                    // index 0.
                    if (index != 0) {
                        a.binding.scrollView.smoothScrollTo(0, topCord + 40)
                    } else {
                        a.binding.scrollView.smoothScrollTo(0, topCord - 20)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val a = activity as UnAttemptedTestActivity
                // Unlike kind 0, a null analytics here just skips the log.
                a.analytics
                    ?.logEvent("LearnScr_headerTestScr_chapters_list_clk", null)
                a.bottomSheet.dismiss()
                a.selectedIndex = index
                try {
                    (a.binding.chapterList as ExpandableListView).getChildAt(index).y
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Throws ClassCastException unless the callback was built with an EditProfileActivityKot,
     * whatever the kind.
     */
    override fun onFinishRequested() {
        (activity as EditProfileActivityKot).finish()
    }
}
