/*
 * Handles the GetSubscriptionDetails reply when joining a new course. On success it dismisses the
 * progress dialog and starts PaymentBaseActivity with these extras: the category id, the
 * activity's category name, the bundle id from the response and a course id. Errors do nothing.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SubscriptionDetailsResolver extends ResponseResolver<SubscriptionPaymentData> {
    public final JoinNewCourseActivity activity;
    public final String catId;
    public final String courseId;

    public SubscriptionDetailsResolver(
      JoinNewCourseActivity joinNewCourseActivity,
      JoinNewCourseActivity hostActivity,
      String requestParams,
      String catId
    ) {
        super(hostActivity, "GetSubscriptionDetails", requestParams);
        this.activity = joinNewCourseActivity;
        this.catId = catId;
        // The constructor leaves courseId as null, so the payment screen receives a null courseId
        // extra.
        this.courseId = null;
    }

    public void success(SubscriptionPaymentData subscriptionPaymentData) {
        ProgressDialogHelper.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("catId", this.catId);
        bundle.putString("catName", this.activity.categoryName);
        // The bundle id arrives as a string and is parsed. For example, "42" gives 42 and null
        // gives 0, while a non-numeric value makes parseInt throw NumberFormatException.
        bundle.putInt("bundleId", subscriptionPaymentData.getBundleId() != null ? Integer.parseInt(subscriptionPaymentData.getBundleId()) : 0);
        bundle.putString("courseId", this.courseId);
        Intent intent = new Intent(this.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onError(APIError errorResponse) {
    }
}
