/*
 * ResponseResolver callback for the GetSubscriptionDetails request. On success or error it closes
 * the progress dialog. On success it also starts PaymentBaseActivity by class name, passing the
 * stored category, the bundle id from the reply and the tapped course.
 */
package com.valmerix.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * Opens the payment screen for an exam bundle tapped under the All search tab, with the bundle the
 * server names for it.
 */
class SubscriptionDetailsCallback(
    private val fragment: CourseListFragment,
    activity: Activity?,
    params: String,
    private val course: String?
) : ResponseResolver<SubscriptionPaymentData>(activity, "GetSubscriptionDetails", params) {
    override fun success(data: SubscriptionPaymentData?) {
        CustomProgressDialog.dismiss()
        // Nothing opens if the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        val bundle = Bundle()
        bundle.putString("catId", fragment.prefs?.getString("catId", ""))
        bundle.putString("catName", fragment.prefs?.getString("catName", ""))
        // The bundle id arrives as a string. A null reply or a non-numeric id such as "abc"
        // becomes 0.
        bundle.putInt("bundleId", data?.getBundleId()?.toIntOrNull() ?: 0)
        bundle.putString("courseId", course)
        bundle.putString("source", "Search Results")
        activity.startActivity(Intent().setClassName(activity, "com.valmerix.activity.PaymentBaseActivity").putExtras(bundle))
    }

    override fun onError(error: APIError?) {
        CustomProgressDialog.dismiss()
    }
}
