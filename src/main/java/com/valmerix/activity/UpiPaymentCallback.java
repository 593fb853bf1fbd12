/*
 * Receives a UPI address and starts a payment on one of two paths chosen by isUpi. The PayU path
 * puts the address into the activity's paymentParams, builds UPI post data and launches
 * PaymentsActivity for a result. The other path builds an order JSON from the activity's UPI
 * field, amount and currency plus the stored contact, email and order id, and hands it to
 * validateAndSubmitPayment.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.valmerix.callback.PaymentResultCallback;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PaymentsActivity;

import org.json.JSONObject;

/**
 * Starts a UPI payment either through PayU or through the order JSON of the activity.
 */
public final class UpiPaymentCallback implements PaymentResultCallback {
    public final PaymentOptionActivity activity;
    public final boolean isUpi;
    public final String contact;
    public final String email;
    public final String orderId;

    public UpiPaymentCallback(final PaymentOptionActivity activity, final boolean isUpi, final String contact, final String email, final String orderId) {
        this.activity = activity;
        this.isUpi = isUpi;
        this.contact = contact;
        this.email = email;
        this.orderId = orderId;
    }

    @Override
    public final void onResult(final String vpaText) {
        final boolean isUpi = this.isUpi;
        final PaymentOptionActivity activity = this.activity;
        if (isUpi) {
            PostData postData = null;

            activity.paymentParams.setVpa(vpaText);

            // A failure while building the post data is only printed. postData then stays null and
            // the config step below is skipped, but PaymentsActivity still starts.
            try {
                postData = new PaymentPostParams(activity.paymentParams, "upi").getPaymentPostParams();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.payuHashes != null)
                activity.paymentParams.setHash(activity.payuHashes.a);

            if (postData != null)
                activity.payuConfig.c(postData.getResult());

            Intent intent = new Intent(activity, PaymentsActivity.class);
            intent.putExtra("payuConfig", activity.payuConfig);
            intent.putExtra("isStandAloneGpayAvailable", activity.gPayStandAloneAvailable);
            intent.putExtra("isStandAlonePhonePeAvailable", activity.phonePeStandAloneAvailable);
            // Both payment-by extras are false and the standalone availability flags come from the
            // activity. The result returns to onActivityResult with request code 101.
            intent.putExtra("isPaymentByPhonePe", false);
            intent.putExtra("isPaymentByGPay", false);
            activity.startActivityForResult(intent, 101);
        } else {
            // On this path the UPI ID is read from the activity's edit text rather than from the
            // vpaText argument. An empty field stops the payment with a toast before any JSON is
            // built.
            final String upiString = ((EditText) activity.binding.llUPIRazorPay.upiEditText).getText().toString();

            if (TextUtils.isEmpty(upiString)) {
                Toast.makeText(activity, "Please enter a valid UPI ID", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject orderJSON = null;

            try {
                orderJSON = new JSONObject();
                orderJSON.put("currency", activity.currencyType);
                // finalAmount is scaled to minor units and then rounded, so 12.75 becomes 1275.
                orderJSON.put("amount", (int) Math.round(activity.finalAmount * 100));
                orderJSON.put("contact", this.contact);
                orderJSON.put("email", this.email);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (orderJSON != null) {
                try {
                    // method, vpa and order_id are added in a second try after the base fields,
                    // and validateAndSubmitPayment is called only once all three have been put.
                    orderJSON.put("method", "upi");
                    orderJSON.put("vpa", upiString);
                    orderJSON.put("order_id", this.orderId);
                    activity.validateAndSubmitPayment(orderJSON);
                } catch (final Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
