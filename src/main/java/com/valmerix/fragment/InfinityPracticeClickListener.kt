package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity

/** The upsell of TestFragment's dynamic tests once the free attempts are used (TestStatsResolver): opens the plans. */
class InfinityPracticeClickListener(private val fragment: TestFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.analytics.logEvent("PrctRev_create_infinity_click", null)
        val bundle = Bundle()
        bundle.putString("courseId", fragment.baseCourseId)
        bundle.putInt("bundleId", fragment.bundleId)
        bundle.putString("source", "Dynamic Test Screen")
        fragment.startActivity(Intent(fragment.mActivity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}
