/*
 * Routes clicks from several unrelated dialogs and panels through one listener: the mode picks a
 * branch that casts the three stored arguments and acts on them. The branches select the
 * three-month planner target, clear the course search, forward a bottom sheet option to
 * ContentDisplayActivity, or open payment from the home banner and close its dialog.
 */
package com.valmerix.Course

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.databinding.ContentDisplay3Binding
import com.valmerix.databinding.HalfScreenBannerBinding
import com.valmerix.databinding.PlannerBottomSheetBinding
import com.valmerix.activity.HomeActivity
import kotlin.jvm.internal.Ref

/**
 * Holds three untyped arguments that are cast per mode. Mode 0: (PlannerBottomSheetBinding,
 * CourseActivity, date ref). Mode 1: (RelativeLayout, CourseActivity, View). Mode 2: (c,
 * ContentDisplayActivity, ContentDisplay3Binding). Otherwise: (HomeActivity,
 * HalfScreenBannerBinding, g). Wrong types throw ClassCastException.
 */
class DialogClickListener(
    private val arg1: Any,
    private val arg2: Any,
    private val arg3:Any,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Used for the search clear button: it reorders its arguments into the layout, activity and
     * view slots that mode 1 reads, so callers pass the clear view first.
     */
    constructor(
        clearText: View,
        searchText: RelativeLayout,
        c: CourseActivity
    ) : this(searchText, c, clearText, 1)

    override fun onClick(p0: View?) {
        when (mode) {
            0 -> (arg1 as PlannerBottomSheetBinding).apply {
                val context = arg2 as CourseActivity
                // The date is a shared holder: the new target date is written into its element
                // rather than returned.
                val date = arg3 as Ref.ObjectRef<String>

                // Selection and colors for all four options are set together so only Three months
                // looks chosen, matching what PlannerClickListener does for the weeks option.
                tvWeeks.isSelected = false
                tvSecondOption.isSelected = false
                tvFirstOption.isSelected = false
                tvThreeMonths.isSelected = true
                tvThreeMonths.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                tvWeeks.setTextColor(ContextCompat.getColor(context, R.color.grey_darker))
                tvSecondOption.setTextColor(ContextCompat.getColor(context, R.color.grey_darker))
                tvFirstOption.setTextColor(ContextCompat.getColor(context, R.color.grey_darker))
                // Three months is fixed at 90 days; the date 90 days ahead is stored, then shown
                // in display format.
                val days = 90
                val targetDate = CourseActivity.dateAfterDays(days)
                date.element = targetDate
                tvTargetDate.text = CourseActivity.formatDisplayDate(targetDate) + ""
                context.courseViewModel().firebaseAnalytics.logEvent("CourseScr_planner3Months", null)
            }

            1 -> {
                val suggestionsLayout = arg1 as RelativeLayout
                val activity = arg2 as CourseActivity
                val clearView =  arg3  as View
                val titles = activity.searchTitleList!!
                // Only acts when there are titles; with an empty title list the suggestions panel
                // and clear view keep their current visibility.
                if (titles.size != 0) {
                    suggestionsLayout.visibility = View.GONE
                    titles.clear()
                    // Both lists are emptied before notifyDataSetChanged so the adapter redraws
                    // with no results.
                    activity.searchContentList!!.clear()
                    activity.searchAdapter!!.notifyDataSetChanged()
                    clearView.visibility = View.GONE
                }

            }

            2 -> {
                val activity = arg2 as ContentDisplayActivity
                val c = arg1 as com.google.android.material.bottomsheet.BottomSheetDialog
                (arg3 as ContentDisplay3Binding).let { binding ->
                    ContentDisplayActivity.onBottomSheetOptionClick(c, activity, binding, p0)
                }
            }

            else -> {
                val binding = arg2 as HalfScreenBannerBinding
                val activity = arg1 as HomeActivity
                val dialog = arg3 as androidx.appcompat.app.AlertDialog
                // The trimmed banner text goes to the payment screen with a fixed source label;
                // the dialog is dismissed only after that request and the analytics event.
                activity.openPaymentScreen(
                    "Home Screen Fullscreen banner",
                    binding.tvBannerText.text.toString().trim())
                activity.homeViewModel().firebaseAnalytics.logEvent("half_screen_pop_banner2_ad_click", null)
                dialog.dismiss()
            }
        }
    }
}
