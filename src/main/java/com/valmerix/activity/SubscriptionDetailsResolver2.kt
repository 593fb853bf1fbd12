/*
 * Answers the GetSubscriptionDetails request by opening PaymentBaseActivity. The extras carry the
 * category id and name, the bundle id from the reply and this resolver's courseId.
 */
package com.valmerix.activity

import android.os.Bundle
import android.content.Intent
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class SubscriptionDetailsResolver2(
    private val activity: android.app.Activity,
    private val catId: String,
    private val catName: String,
    requestParams: String,
) : ResponseResolver<SubscriptionPaymentData?>(activity, "GetSubscriptionDetails", requestParams) {
    private val courseId: String? = null

    override fun onError(error: APIError) {
    }

    override fun success(data: SubscriptionPaymentData?) {
        ProgressDialogHelper.dismiss()
        val bundle = Bundle()
        bundle.putString("catId", catId)
        bundle.putString("catName", catName)
        // The bundle id arrives as a string, so "12" becomes 12 and null becomes 0. A non-numeric
        // string makes parseInt throw.
        bundle.putInt("bundleId", data!!.bundleId?.let { Integer.parseInt(it) } ?: 0)
        // courseId is never assigned, so this extra is null.
        bundle.putString("courseId", courseId)
        val intent = Intent(activity, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
