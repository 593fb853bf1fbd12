/*
 * Routes one click to one of four actions selected by the constructor's action code, casting
 * target and payload to whatever each branch needs. Action 0 opens practice content on the
 * sub-course screen, flags the course's test click and closes the sheet. Action 1 closes the
 * dialog and ends the screen with a result, action 2 selects a list row, and any other value
 * applies a five-star rating.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.valmerix.adapter.TitleDocAdapter
import com.valmerix.databinding.RatingBinding
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class CourseDialogClickListener(
    val action: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as SubCourseActivity
                val dialog = payload as BottomSheetDialog
                // This opens content in place through openContent rather than starting an intent,
                // and logs its own event name while writing the same per-course preference key.
                activity.openContent(0, -1, "Practice_Attempt")
                activity.subCourseViewModel.defaultPreferences.edit()
                    .putInt(activity.subCourseViewModel.courseId + "TestClickCount", 1).apply()
                activity.subCourseViewModel.firebaseAnalytics
                    .logEvent("SubCourseScr_test_prct_prct", null)
                dialog.dismiss()
            }

            1 -> {
                val activity = target as SubCourseActivity
                (payload as Dialog).dismiss()
                // The result is set before finish() so the caller receives it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            2 -> {
                val adapter = target as TitleDocAdapter
                // getAdapterPosition() returns -1 when the holder is detached or awaiting layout.
                // The bounds check skips such clicks as well as positions past the end of the
                // list.
                val position = (payload as TitleDocAdapter.ViewHolder).getAdapterPosition()
                if (position > -1 && position < adapter.list.size) {
                    adapter.selectedPosition = position
                    // Rebinding every row lets the previously selected row clear its highlight.
                    // The listener is told only after selectedPosition is updated.
                    adapter.notifyDataSetChanged()
                    adapter.listener.onItemClick(position, v)
                }
            }

            else -> {
                val binding = target as RatingBinding
                val activity = payload as Activity
                // The shared rating is set before onRatingSelected runs, and the same value is
                // passed to it.
                CommonUtil.rating = 5.0f
                CommonUtil.onRatingSelected(5.0f, binding, activity)
            }
        }
    }
}
