/*
 * Handles the response to the Paytm order request on the subscription payment screen. On success
 * it stores the returned order id on the activity. The response's order id, mid, transaction
 * token, amount and callback URL then go to the Paytm SDK objects built in success, and the
 * transaction is started from the activity. The SDK callback shows toasts or an error dialog, and
 * forwards a non-null result bundle to onPaytmTransactionResponse. failure has an empty body, so
 * nothing in this class reacts to a failed request.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.PaymentOptionResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class PaytmResponseResolver extends ResponseResolver<PaymentOptionResponse> {
    public final SubscriptionPaymentActivity_Depricated activity;

    public PaytmResponseResolver(SubscriptionPaymentActivity_Depricated context, SubscriptionPaymentActivity_Depricated subscriptionActivity, String params) {
        super(context, true, true, "Subscription_PayTmSDK", params);
        this.activity = subscriptionActivity;
    }

    @Override
    public void success(PaymentOptionResponse paymentOptionResponse) {
        String orderId = paymentOptionResponse.getOrderId();
        SubscriptionPaymentActivity_Depricated subscriptionActivity = this.activity;
        // The order id is saved on the activity before the SDK transaction starts.
        subscriptionActivity.paytmOrderId = orderId;
        androidx.core.content.d paytmOrder = new androidx.core.content.d(paymentOptionResponse.getOrderId(), paymentOptionResponse.getMid(), paymentOptionResponse.PaytmResponse.body.getTxnToken(), paymentOptionResponse.getAmount(), paymentOptionResponse.getCallbackUrl());
        com.paytm.pgsdk.o transactionManager = new com.paytm.pgsdk.o(paytmOrder, new com.paytm.pgsdk.h() {
            @Override
            public final void a(String error, String url) {
                // The value 1 is Toast.LENGTH_LONG, used by every toast in this callback.
                Toast.makeText(PaytmResponseResolver.this.activity, "Unable to load webpage " + error, 1).show();
            }

            @Override
            public final void b() {
                Toast.makeText(PaytmResponseResolver.this.activity, "UI Error Some error occured while initializing UI of Payment Gateway Activity", 1).show();
            }

            @Override
            public final void c() {
                Toast.makeText(PaytmResponseResolver.this.activity, "Network connection error: Check your internet connectivity", 1).show();
            }

            @Override
            public final void d(Bundle bundle) {
                // A null bundle is dropped, so onPaytmTransactionResponse is only ever called with
                // a bundle.
                if (bundle != null) {
                    SubscriptionPaymentActivity_Depricated.onPaytmTransactionResponse(PaytmResponseResolver.this.activity, bundle);
                }
            }

            @Override
            public final void e() {
                CommonDialog commonDialog = new CommonDialog(PaytmResponseResolver.this.activity);
                int i = R.string.error;
                SubscriptionPaymentActivity_Depricated dialogContext = PaytmResponseResolver.this.activity;
                commonDialog.show(dialogContext.getString(i), "Please retry with valid parameters", dialogContext.getString(R.string.okay), false, new CommonDialogAction(3));
            }

            @Override
            public final void f(String message) {
                // The message passed in is shown as it arrives, with no prefix.
                Toast.makeText(PaytmResponseResolver.this.activity, message, 1).show();
            }
        });
        transactionManager.c = true;
        transactionManager.c(subscriptionActivity);
    }

    @Override
    public final void failure(APIError error) {
    }
}
