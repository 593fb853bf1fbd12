/*
 * Handles the button on the sheet that says the free practice tests are used up. It logs the
 * payment source and an analytics event, then opens PaymentBaseActivity with the sub-course's
 * course id, category, bundle id and the Infinity flag.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.util.CommonUtil

/**
 * The sub-course's "free practice tests used up" sheet: its button opens the Infinity plan for the
 * sub-course's category.
 */
class SubCourseClickListener(private val activity: SubCourseActivity, private val i: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonUtil.logPaymentSource(activity, "Practice Test")
        val viewModel = activity.getViewModel()
        val bundle = Bundle()
        bundle.putString("courseId", viewModel.courseId)
        bundle.putString("catId", viewModel.catId)
        bundle.putString("catName", viewModel.catName)
        bundle.putString("source", "Practice Test")
        bundle.putInt("bundleId", activity.bundleId)
        bundle.putBoolean("isInfinity", true)
        viewModel.firebaseAnalytics.logEvent("PrctRev_create_infinity_click", null)
        // Started for a result with request code 200, so SubCourseActivity gets the outcome
        // through its activity-result callback under that code.
        activity.startActivityForResult(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle), 200)
    }
}
