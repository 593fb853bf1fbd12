/*
 * Handles the confirm tap of the planner-update sheet by reading the option held in a shared
 * IntRef at tap time, not at construction. Option 1 just closes the sheet, option 2 clears the
 * cached schedule and asks the view model to regenerate it for the given days, and any other value
 * closes the sheet and opens planner setup. The logged event name carries the option number, e.g.
 * option 2 logs CourseScr_plannerUpdate2.
 */
package com.valmerix.Course

import android.view.View
import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.util.HashMap

class PlannerUpdateClickListener(
  private val activity: CourseActivity,
  private val selectedItem: Ref.IntRef,
  private val bottomSheetDialog: BottomSheetDialog,
  private val days: Int,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.viewModel.firebaseAnalytics.logEvent("CourseScr_plannerUpdate" + selectedItem.element, null)
    when (selectedItem.element) {
      1 -> {
        bottomSheetDialog.dismiss()
      }
      2 -> {
        // Drops the stored schedule and asks the server to rebuild it for the chosen days
        bottomSheetDialog.dismiss()
        // Both preference keys end in the course id, so only this course's stored schedule and lag
        // constant are removed.
        activity.viewModel.coursePreferences.edit()
            .remove("courseSchedule" + activity.viewModel.courseId).apply()
        activity.viewModel.coursePreferences.edit()
            .remove("constantForLag" + activity.viewModel.courseId).apply()
        // The in-memory schedule and planner data are cleared as well, so observers do not keep
        // showing the old plan while the new one loads.
        activity.viewModel.courseSchedule.value = null
        activity.viewModel.clearPlannerData()
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.viewModel.courseId, "courseId")
        builder.add(days, "days")
        builder.add(activity.userCacheManager!!.token, "token")
        val params = CommonParams(builder)
        val viewModel = activity.viewModel
        val map: HashMap<String, String> = params.map
        // Loading is shown on the calling thread before the request starts on Dispatchers.Default
        // in the view model's scope, so the request is cancelled along with the view model.
        activity.showLoading()
        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
          viewModel.updatePlannerSchedule(map)
        }
      }
      else -> {
        bottomSheetDialog.dismiss()
        activity.openPlannerSetup()
      }
    }
  }
}
