/*
 * Opens PaymentBaseActivity for the unlimited dynamic test offer when the owning
 * SubCourseFragment's button is tapped. It reports the click through trackPaymentClick and passes
 * the fragment's category id and name, a course id of "0" and a fixed source label. After starting
 * the activity it logs an analytics event.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

public final class DynamicTestClickListener implements View.OnClickListener {

    public final SubCourseFragment subCourseFragment;

    public DynamicTestClickListener(SubCourseFragment subCourseFragment) {
        this.subCourseFragment = subCourseFragment;
    }

    @Override
    public final void onClick(View v) {
        SubCourseFragment scf = this.subCourseFragment;
        // Taps made while the fragment is detached are ignored; startActivity on a detached
        // fragment throws IllegalStateException.
        if (scf.isAdded()) {
            CommonUtil.Companion.trackPaymentClick(scf.context, "Dynamic Test");
            Intent intent = new Intent(scf.context, PaymentBaseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("catId", scf.catId);
            bundle.putString("catName", scf.catName);
            bundle.putString("courseId", "0");
            bundle.putString("source", "Dynamic Test Screen");
            intent.putExtras(bundle);
            scf.startActivity(intent);
            scf.analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null);
        }
    }
}
