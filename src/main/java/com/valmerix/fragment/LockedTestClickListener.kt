package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity

/**
 * The unlock popup's "get plan" button for a locked unattempted test of AttemptedTestFragment2 (colorspace.r): it closes
 * the popup and opens the plans of the test's course, as the docs list's popup does (activity.UnlockCourseClickListener).
 */
class LockedTestClickListener(
    private val fragment: AttemptedTestFragment2,
    private val courseId: String?,
    private val courseType: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.analytics.logEvent("Test_hdr_halfScr_popup_getPlan", null)
        fragment.lockedDialog?.dismiss()
        val bundle = Bundle()
        bundle.putString("courseId", courseId)
        bundle.putString("catId", fragment.preferences.getString("catId", "0"))
        bundle.putString("catName", fragment.preferences.getString("catName", ""))
        bundle.putString("source", "Test Header Locked")
        fragment.startActivity(Intent(fragment.activity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}
