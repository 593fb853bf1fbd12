/*
 * Sends an online user from the practice test screen to PaymentBaseActivity with the category
 * extras, a courseId of "0" and the source "Practice Test Screen", and logs the click afterwards.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.util.CommonUtil

class PracticeTestClickListener(private val activity: DynamicPopularTestActivity) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        if (!CommonUtil.isNetworkConnected(activity)) {
            // When offline, nothing is saved, started or logged after this call.
            kotlin.jvm.internal.f0.showNoInternet(activity)
            return
        }
        // The ad source is saved before the activity starts.
        CommonUtil.saveAdSource(activity.context, "Practice Test")
        val bundle = Bundle()
        bundle.putString("catId", activity.catId)
        bundle.putString("catName", activity.catName)
        bundle.putString("courseId", "0")
        bundle.putString("source", "Practice Test Screen")
        val intent = Intent(activity, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        activity.firebaseAnalytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null)
    }
}
