/*
 * Reacts to a choice on the course rating sheet. Every change logs an analytics event, and the
 * checked id then sets activity.rating to 5, 3 or 1. Excellent also wires the two action buttons
 * and submits right away, while average and poor switch the sheet to its feedback form.
 */
package com.valmerix.Course

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.valmerix.R
import com.valmerix.databinding.CourseSearchBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class RatingCheckedChangeListener(val activity : CourseActivity, val feedbackBinding : CourseSearchBinding ,
                                  val bottomSheet : BottomSheetDialog
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.getViewModel().firebaseAnalytics.logEvent("CourseScr_rating_block_click", null)
        if (checkedId == R.id.rbExcellent) {
            activity.rating = 5f
            val i1 = Bundle().apply {
                putString("Screen_Name", "Course Screen")
            }
            activity.getViewModel().firebaseAnalytics.logEvent("PlayStore_Rating_Shown", i1)
            // rating_count decides how the excellent choice ends. For example, a count of 1 shows
            // the action row and keeps the sheet open, while a count of 2 or more leaves the row
            // as it was and dismisses the sheet.
            val preferences = activity.defaultPreferences!!
            val ratingCount = preferences.getInt("rating_count", 0)
            val binding = feedbackBinding.ratingContent
            if (ratingCount < 2) {
                (binding.layoutActions as LinearLayout).visibility = View.VISIBLE
            }
            (binding.tvAction as TextView).setOnClickListener(
                    HelpCallListener(
                            0,
                            activity,
                            bottomSheet
                    )
            )
            (binding.tvSecondaryAction as TextView).setOnClickListener(
                    CourseSheetClickListener2(
                            activity,
                            bottomSheet,
                            2
                    )
            )
            // Excellent submits at once with empty text and closes the sheet, unless the action
            // row is shown. Average and poor instead swap the rating layout for the feedback form
            // and keep the sheet open.
            activity.submitFeedback("", activity.rating)
            if (ratingCount >= 2) bottomSheet.dismiss()
        }
        // These checks are separate ifs, not else-ifs. Since checkedId matches at most one id,
        // only one block runs, and an unknown id changes nothing beyond the logged event.
        val rbAverage = R.id.rbAverage
        val feedbackLayout = feedbackBinding.layoutFeedback
        val title = feedbackBinding.tvTitle
        val ratingLayout = feedbackBinding.layoutRating
        // Average stores 3 and poor stores 1; otherwise both take the same steps and leave the
        // sheet open.
        if (checkedId == rbAverage) {
            activity.rating = 3f
            ratingLayout.visibility = View.GONE
            title.text = activity.getString(R.string.please_share_your_feedback)
            feedbackLayout.visibility = View.VISIBLE
        }
        if (checkedId == R.id.rbPoor) {
            activity.rating = 1f
            title.text = activity.getString(R.string.please_share_your_feedback)
            ratingLayout.visibility = View.GONE
            feedbackLayout.visibility = View.VISIBLE
        }
    }
}
