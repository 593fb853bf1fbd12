/*
 * Turns the backend's reply to the Paytm SDK result into the result of PaymentOptionActivity.
 * Success and failure both end in close, which sets the result code with the transaction id and
 * the chosen option, then finishes the screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The backend's answer to the Paytm SDK's transaction response (SubscriptionResponseFromPayTmSDK):
 * a 200 closes the screen with RESULT_OK and the txnId, anything else with result 3 (failure).
 */
public final class PaytmSdkResponseResolver extends ResponseResolver<ApiResponse> {
    public final PaymentOptionActivity activity;

    public PaytmSdkResponseResolver(Activity host, PaymentOptionActivity activity, String params) {
        super(host, true, true, "SubscriptionResponseFromPayTmSDK", params);
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse response) {
        // A null response counts as failure (3), as does one where neither statusCode nor status
        // equals 200.
        close(response != null && (response.getStatusCode() == 200 || response.getStatus() == 200) ? Activity.RESULT_OK : 3);
    }

    @Override
    public void failure(APIError error) {
        close(3);
    }

    private void close(int result) {
        // A screen that is already finishing keeps the result it already has.
        if (activity.isFinishing()) return;
        Intent intent = new Intent();
        intent.putExtra("txnId_Edu", activity.txnId);
        intent.putExtra("paymentOptionInString", activity.selectedOption);
        activity.setResult(result, intent);
        activity.finish();
    }
}
