/*
 * Reacts to the practice statistics response by storing the test count in
 * AppConstants.practiceCount and choosing which dialog to show. A count above one shows a bottom
 * sheet whose button is wired to a SubCourseClickListener with 0. Any lower count shows the
 * activity's dynamic dialog.
 */
package com.valmerix.Course

import android.app.Activity
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.EmptyStateBinding
import com.valmerix.datamodels.DynamicTestStats
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class PracticeStatsResolver(
    private val activity: SubCourseActivity,
    activity1: Activity,
    requestId: String?
) :
    ResponseResolver<DynamicTestStats?>(activity1, false, false, "quizResultPracticeStats", requestId) {
    override fun success(response: DynamicTestStats?) {
        // A null response gives 0, which leads to the dynamic dialog. For example, a count of 2
        // shows the bottom sheet, while 1 does not.
        val practiceCount = response?.testCount ?: 0
        AppConstants.practiceCount = practiceCount
        if (practiceCount > 1) {
            if (!activity.isFinishing) {
                val dialog = BottomSheetDialog(activity.getActivity())
                val binding = EmptyStateBinding.inflate(activity.getLayoutInflater())
                val clickListener = SubCourseClickListener(activity, 0)
                binding.dialogButton.setOnClickListener(clickListener)
                dialog.setContentView(binding.root)
                // This is checked again just before show so the dialog is never shown on a
                // finishing or destroyed activity. The analytics event is logged only when the
                // sheet is actually shown.
                if (!activity.getActivity().isFinishing && !activity.getActivity().isDestroyed) {
                    activity.getViewModel().firebaseAnalytics.logEvent("PrctRev_create_infinity_view", null)
                    dialog.show()
                }
            }
        } else {
            if (!activity.isFinishing) activity.showDynamicDialog()
        }
    }

    override fun onFailure(error: APIError) {
    }
}
