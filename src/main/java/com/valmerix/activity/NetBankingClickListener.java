package com.valmerix.activity;

import android.view.View;

import com.valmerix.constant.AppConstants;
import com.valmerix.util.CommonUtil;

/**
 * Net banking in the international layout: Razorpay's bank list where the chosen currency supports
 * Razorpay, PayU's otherwise (same split as UpiPaymentClickListener).
 */
public final class NetBankingClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public NetBankingClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.disableButtonClick(view);
        activity.selectedOption = "Net Banking";
        if (activity.isRazorPaySupport) {
            if (CommonUtil.Companion.canProceedWithPayment(activity.sharedPreferences, activity.userCacheManager, activity)) {
                activity.startRazorpaySubscription(AppConstants.NET_BANKING);
            }
        } else {
            PaymentOptionActivity.requestPayUTransaction(activity, AppConstants.NET_BANKING);
        }
    }
}
