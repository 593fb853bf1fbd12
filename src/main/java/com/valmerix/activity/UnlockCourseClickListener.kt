package com.valmerix.activity

import android.view.View

/**
 * The unlock popup's button on AllVediosOfCourses: closes the popup and opens the plans of the locked course
 * ([courseId]; [referBy] is the course's refer-by text), as the docs list's popup does.
 */
class UnlockCourseClickListener(
    private val fragment: AllVediosOfCourses,
    private val courseId: String?,
    private val referBy: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics.logEvent("DocVid_hdr_popup_getPlan", null)
        fragment.activeDialog?.dismiss()
        (fragment.mActivity as? RecommendedDocActivity)?.openPlans(fragment.selectedCourseName, courseId)
    }
}
