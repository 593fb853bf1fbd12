package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.customViews.ProgressDialogHelper;

/**
 * The backend's answer to Subscription_RazorPay_Complete. For a payment Razorpay reported paid, a
 * 200 closes the screen with RESULT_OK and the txnId; any other answer closes it with result 3 (the
 * plans screen's failure path). A reported failure has already closed the screen (onPaymentError).
 */
public final class RazorPayCompleteResolver extends ResponseResolver<ApiResponse> {
    public final PaymentOptionActivity activity;
    public final boolean isSuccess;

    public RazorPayCompleteResolver(Activity host, PaymentOptionActivity activity, boolean isSuccess, String params) {
        super(host, false, true, "Subscription_RazorPay_Complete", params);
        this.activity = activity;
        this.isSuccess = isSuccess;
    }

    @Override
    public void success(ApiResponse response) {
        if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss();
        if (!isSuccess || activity.isFinishing()) return;
        Intent intent = new Intent();
        intent.putExtra("txnId_Edu", activity.txnId);
        intent.putExtra("paymentOptionInString", activity.selectedOption);
        activity.setResult(response != null && (response.getStatusCode() == 200 || response.getStatus() == 200) ? Activity.RESULT_OK : 3, intent);
        activity.finish();
    }

    @Override
    public void failure(APIError error) {
        if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss();
        if (!isSuccess || activity.isFinishing()) return;
        Intent intent = new Intent();
        intent.putExtra("txnId_Edu", activity.txnId);
        activity.setResult(3, intent);
        activity.finish();
    }
}
