/*
 * Receives the payment SDK's validation result for an order placed from UnAttemptedTestActivity.
 * On success it shows progress and submits the stored order payload through the activity's
 * paymentHandler. On error it hides progress and reports the failing field and description in the
 * log and a short toast.
 */
package com.valmerix.activity;

import android.util.Log;
import android.widget.Toast;

import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.ValidationListener;

import java.util.Map;

import org.json.JSONObject;

public final class PaymentValidationListener implements ValidationListener {
    public final UnAttemptedTestActivity activity;
    public final JSONObject orderPayload;

    public PaymentValidationListener(UnAttemptedTestActivity unAttemptedTestActivity, JSONObject payload) {
        this.activity = unAttemptedTestActivity;
        this.orderPayload = payload;
    }

    public final void onValidationError(Map<String, String> map) {
        UnAttemptedTestActivity unAttemptedTestActivity = this.activity;
        // 8 is View.GONE. The helper dialog is dismissed only while the activity is alive and the
        // dialog is showing.
        unAttemptedTestActivity.progressView.setVisibility(8);
        if (!unAttemptedTestActivity.isFinishing() && !unAttemptedTestActivity.isDestroyed() && ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss();
        }
        Log.d("com.example", "Validation failed: " + map.get("field") + " " + map.get("description"));
        // 0 is Toast.LENGTH_SHORT. Absent map entries print as "null".
        Toast.makeText(unAttemptedTestActivity, "Validation: " + map.get("field") + " " + map.get("description"), 0).show();
    }

    public final void onValidationSuccess() {
        UnAttemptedTestActivity unAttemptedTestActivity = this.activity;
        try {
            // 0 is View.VISIBLE. If show or submit throws, only progressView is hidden again and
            // the error is logged.
            unAttemptedTestActivity.progressView.setVisibility(0);
            ProgressDialogHelper.show(unAttemptedTestActivity);
            unAttemptedTestActivity.paymentHandler.submit(this.orderPayload, unAttemptedTestActivity);
        } catch (Exception e) {
            unAttemptedTestActivity.progressView.setVisibility(8);
            Log.e("com.example", "Exception: ", e);
        }
    }
}
