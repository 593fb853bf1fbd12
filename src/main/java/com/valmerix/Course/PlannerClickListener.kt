/*
 * Selects the weeks option in the planner bottom sheet: it marks it as the only chosen option,
 * computes the target date from the shared day count, writes it into the shared date holder and
 * shows it, then logs an event named after the week count.
 */
package com.valmerix.Course

import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.databinding.PlannerBottomSheetBinding
import kotlin.jvm.internal.Ref

class PlannerClickListener(
    private val activity: CourseActivity,
    private val btmSheetBinding: PlannerBottomSheetBinding,
    private val days: Ref.IntRef,
    private val weeks: Ref.IntRef,
    private val date: Ref.ObjectRef<String>
): View.OnClickListener {

    override fun onClick(view: View?) {
        btmSheetBinding.tvWeeks.isSelected = true
        btmSheetBinding.tvThreeMonths.isSelected = false
        btmSheetBinding.tvSecondOption.isSelected = false
        btmSheetBinding.tvFirstOption.isSelected = false
        btmSheetBinding.tvWeeks.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        btmSheetBinding.tvThreeMonths.setTextColor(ContextCompat.getColor(activity, R.color.grey_darker))
        btmSheetBinding.tvSecondOption.setTextColor(ContextCompat.getColor(activity, R.color.grey_darker))
        btmSheetBinding.tvFirstOption.setTextColor(ContextCompat.getColor(activity, R.color.grey_darker))
        // days and weeks are read from their holders at click time, so changes made after
        // construction are used; days 14 and weeks 2 give a date 14 days ahead and the event
        // CourseScr_planner2weeks.
        val targetDate = CourseActivity.dateAfterDays(days.element)
        date.element = targetDate
        btmSheetBinding.tvTargetDate.text = CourseActivity.formatDisplayDate(targetDate) + ""
        activity.courseViewModel().firebaseAnalytics.logEvent("CourseScr_planner" + weeks.element + "weeks", null)
    }
}
