/*
 * Handles the reply to the payment-completion request for a RecommendedDocActivity. On success
 * with status 200, it dismisses the loader, reads the stored final amount and currency into the
 * activity, hands off to the success path and resets payment state. Any other status, a null reply
 * or an error only dismisses the loader, and for non-200 statuses also the progress dialog.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.PaymentUtil;

public final class RazorpayCompleteResolver extends ResponseResolver<ApiResponse> {

    public final RecommendedDocActivity activity;

    public RazorpayCompleteResolver(RecommendedDocActivity recommendedDocActivity, Activity hostActivity, String tag) {
        super(hostActivity, true, true, "Subscription_RazorPay_Complete", tag);
        this.activity = recommendedDocActivity;
    }

    @Override
    public final void onError(APIError error) {
        this.activity.dismissLoader();
    }

    public void success(ApiResponse apiResponse) {
        androidx.compose.animation.q.g(this.activity.preferences, "payment_transactionId", "");
        // A null response only dismisses the loader.
        if (apiResponse != null) {
            new Intent().putExtra("txnId", this.activity.transactionId);
            // Only status 200 counts as completion. Other codes dismiss the loader, and the dialog
            // too while the activity is neither finishing nor destroyed.
            if (apiResponse.getStatusCode() == 200) {
                this.activity.dismissLoader();
                this.activity.finalAmount = this.activity.preferences.getString("payment_final_amount", "");
                this.activity.currencyType = this.activity.preferences.getString("payment_currency_type", "");

                // On API level 30 and above, onPaymentSuccess is called at once. Lower levels show
                // the progress dialog and post a callback to run after 5000 ms.
                if (Build.VERSION.SDK_INT >= 30) {
                    this.activity.onPaymentSuccess(this.activity.transactionId, this.activity.finalAmount);
                } else {
                    ProgressDialogHelper.show(this.activity);
                    new Handler().postDelayed(new androidx.compose.ui.text.input.G(this, 4), 5000);
                }
                // Payment state is reset right away on both paths, so on older levels it happens
                // before the delayed callback runs.
                new PaymentUtil(this.activity).resetPaymentState();
            } else {

                activity.dismissLoader();
                if (ProgressDialogHelper.isShowing() && !activity.isFinishing() && !activity.isDestroyed())
                    ProgressDialogHelper.dismiss();
            }
        } else {
            this.activity.dismissLoader();
        }
    }
}
