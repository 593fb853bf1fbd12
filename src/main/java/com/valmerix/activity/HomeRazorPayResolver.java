/*
 * Handles the server's "Subscription_RazorPay_Complete" reply for HomeActivity. A code of 200
 * clears the stored pending transaction id, reports completion to the activity and refreshes the
 * subscription. Any other code shows the payment failure screen if it has not been shown yet and
 * dismisses the progress dialog. A null reply does nothing, and an error only hides progress.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.valmerix.customViews.CustomProgressDialog;
import com.valmerix.datamodels.PaymentCompleteResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.PaymentUtil;

import java.util.Objects;

public final class HomeRazorPayResolver extends ResponseResolver<PaymentCompleteResponse> {
    public final HomeActivity homeActivity;

    public HomeRazorPayResolver(Activity activity, HomeActivity homeActivity, String token){
        super(activity, true, true, "Subscription_RazorPay_Complete", token);
        this.homeActivity = homeActivity;
    }

    @Override
    public void success(PaymentCompleteResponse paymentComplete) {
        Objects.toString(paymentComplete);
        if (paymentComplete != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("txnId", homeActivity.transactionId);
            int apiResponseCode = paymentComplete.getCode();
            if (apiResponseCode == 200) {
                homeActivity.hideProgress();
                androidx.compose.animation.core.f.putStringPref(homeActivity.defaultPreferences, "payment_transactionId", "");
                // On API 30 and above, completion is reported at once. Below that, a progress
                // dialog is shown for 5000 ms first, and the Handler runs the callback on the
                // looper of the thread that created it.
                if (Build.VERSION.SDK_INT >= 30) {
                    homeActivity.onPaymentComplete(homeActivity.transactionId, homeActivity.finalAmount, false);
                } else {
                    CustomProgressDialog.show(homeActivity);
                    new Handler().postDelayed(() -> { CustomProgressDialog.dismiss(); homeActivity.onPaymentComplete(homeActivity.transactionId, homeActivity.finalAmount, false); }, 5000);
                }
                new PaymentUtil(homeActivity).refreshSubscription();
            }
            else {
                homeActivity.hideProgress();
                // paymentFailureShown keeps the failure screen from appearing twice; this class
                // only reads the flag.
                if(!homeActivity.paymentFailureShown){
                    homeActivity.showPaymentFailure();
                }
                // The dialog is dismissed only while it is showing and the activity is neither
                // finishing nor destroyed.
                if (CustomProgressDialog.isShowing() && !homeActivity.isFinishing() && !homeActivity.isDestroyed()) {
                    CustomProgressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onError(APIError error) {
        homeActivity.hideProgress();
    }
}
