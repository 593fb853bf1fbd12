/*
 * Opens the payment screen once the dynamic test limit is reached. It logs the upgrade source,
 * copies course, category, bundle and infinity values from the resolver's activity into intent
 * extras, starts PaymentBaseActivity, logs an analytics event and finishes the test activity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

// Listener for buy subscription click
public final class DynamicTestLimitClickListener implements View.OnClickListener {
    private final DynamicQuestionsResolver parent;

    DynamicTestLimitClickListener(DynamicQuestionsResolver parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        CommonUtil.Companion.logUpgradeSource(parent.activity, "Test Screen Dynamic Test limit");
        Bundle bundle = new Bundle();
        bundle.putString("courseId", parent.activity.courseId);
        bundle.putString("catId", parent.activity.catId);
        bundle.putString("catName", parent.activity.catName);
        bundle.putString("source", "Dynamic Test limit reached");
        bundle.putString("ad_text", "Maximum dynamic test attempt limit reached");
        bundle.putInt("bundleId", parent.activity.bundleId);
        bundle.putBoolean("isInfinity", parent.activity.isInfinity);
        Intent intent = new Intent(parent.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        parent.activity.startActivity(intent);
        parent.activity.firebaseAnalytics.logEvent("DynamicTestScreen_join_infinity_text", null);
        // The test screen is finished, so it is no longer on the back stack when the payment
        // screen closes.
        parent.activity.finish();
    }
}
