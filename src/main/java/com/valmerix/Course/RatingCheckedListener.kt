/*
 * Reacts to the rating radio group on the feedback sheet by storing a numeric rating on the
 * activity, logging analytics events and reshaping the sheet. The excellent branch wires the
 * rate-us buttons and submits at once, while the average and poor branches only switch to the text
 * form and submit nothing here.
 */
package com.valmerix.Course

import android.view.View
import android.widget.RadioGroup
import com.android.wonderslate.appinapp.views.DialogActionClickListener
import com.valmerix.R
import com.valmerix.databinding.FeedbackDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Handles the rating choice. Excellent submits at once and closes the sheet unless the rate-us
 * block is shown, while average and poor swap the choices for the feedback form.
 */
class RatingCheckedListener(
    val activity: CourseActivity,
    val binding: FeedbackDialogBinding,
    val bottomSheetDialog: BottomSheetDialog
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Logged on every change before any branch runs, so all three choices count as a view.
        activity.viewModel.firebaseAnalytics.logEvent("CourseScr_rating_block_view", null)
        if (checkedId == R.id.rbExcellent) {
            activity.selectedRating = 5f
            val bundle = androidx.appcompat.view.menu.d.stringBundle("Screen_Name", "Course Screen")
            activity.viewModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
            // The count defaults to 0 when unset, and the !! throws if the activity holds no
            // preferences. With 0 or 1 the rate-us block appears and the sheet stays open; with 2
            // or more the block stays hidden and the sheet closes after submitting.
            val i = activity.sharedPreferences!!.getInt("rating_count", 0)
            if (i < 2) binding.layoutRateUs.root.visibility = View.VISIBLE
            // Both action listeners are attached even when the block stays hidden.
            binding.layoutRateUs.tvPrimaryAction.setOnClickListener(DialogActionClickListener(1, activity, bottomSheetDialog))
            binding.layoutRateUs.tvSecondaryAction.setOnClickListener(ContactActionListener(0, activity, bottomSheetDialog))
            // Sent with empty text because this rating shows no feedback form.
            activity.submitFeedback("", activity.selectedRating)
            if (i >= 2) bottomSheetDialog.dismiss()
        }
        if (checkedId == R.id.rbAverage) {
            activity.selectedRating = 3f
            binding.rgRating.visibility = View.GONE
            binding.tvTitle.text = activity.getString(R.string.please_share_your_feedback)
            binding.llFeedback.visibility = View.VISIBLE
        }
        if (checkedId == R.id.rbPoor) {
            activity.selectedRating = 1f
            binding.tvTitle.text = activity.getString(R.string.please_share_your_feedback)
            binding.rgRating.visibility = View.GONE
            binding.llFeedback.visibility = View.VISIBLE
        }
    }
}
