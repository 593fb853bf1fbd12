/*
 * Starts a UPI payment when its button is clicked. It logs the click, records UPI as the selected
 * option, and then uses Razorpay or PayU depending on the activity's isRazorPaySupport flag.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.constant.AppConstants;
import com.valmerix.util.CommonUtil;

/**
 * Click listener for UPI payment button
 */
public final class UpiPaymentClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public UpiPaymentClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.disableButtonClick(view);
        activity.firebaseAnalytics.logEvent("Sub_intrnl_pay_UPI_click", null);
        // The option is recorded before branching, so both gateway paths see "UPI".
        activity.selectedOption = "UPI";
        if (activity.isRazorPaySupport) {
            // The Razorpay path starts only when canProceed allows it. The PayU path below has no
            // such check here.
            if (CommonUtil.Companion.canProceed(activity.sharedPreferences, activity.userCacheManager, activity)) {
                activity.startRazorpaySubscription(AppConstants.UPI_OPTION);
            }
        } else {
            PaymentOptionActivity.requestPayUTransaction(activity, AppConstants.UPI_OPTION);
        }
    }
}
