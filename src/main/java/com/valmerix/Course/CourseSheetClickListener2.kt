/*
 * Handles taps in the course screen's bottom sheets, with the mode fixed at construction choosing
 * the action: 0 exits the planner, 1 shares the course and any other value sends the user to Play
 * Store rating. All three branches dismiss the sheet.
 */
package com.valmerix.Course

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class CourseSheetClickListener2(
  private val activity: CourseActivity,
  private val bottomSheetDialog: BottomSheetDialog,
  private val mode: Int,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (mode) {
      0 -> {
        activity.viewModel.firebaseAnalytics.logEvent("CourseScr_plannerUpdateExit", null)
        // The exit event is logged before the planner is left and the sheet is closed.
        activity.exitPlanner()
        bottomSheetDialog.dismiss()
      }
      1 -> {
        bottomSheetDialog.dismiss()
        // Without a share link one is created first, otherwise the screenshot is shared directly
        if (TextUtils.isEmpty(activity.shareLink)) {
          activity.createShareLink(0, 16, true)
        } else {
          activity.takeAndShareScreenshot(0, activity.shareLink)
        }
      }
      else -> {
        Bundle()
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Course Screen")
        activity.viewModel.firebaseAnalytics.logEvent("PlayStore_Rating_Given", bundle)
        CommonUtil.openPlayStoreRating(activity.currentActivity, activity.viewModel.defaultPreferences)
        // Reports a 5-star "yes" rating for the cached user's token; userCacheManager must be
        // non-null here or the !! throws.
        CommonUtil.sendAppRating(
            activity.currentActivity, activity.userCacheManager!!.token, "PlayStore_Rate_Yes", 5)
        bottomSheetDialog.dismiss()
      }
    }
  }

  /**
   * The two-argument form defaults to mode 1, the share action.
   */
  constructor(activity: CourseActivity, bottomSheetDialog: BottomSheetDialog) :
      this(activity, bottomSheetDialog, 1)
}
