package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A tap on Razorpay's other-options list: the tapped method and the order go to validateAndSubmitPayment. */
public final class OtherOptionItemClickListener implements AdapterView.OnItemClickListener {
    public final PaymentOptionActivity activity;
    public final String email;
    public final String contact;
    public final String orderId;

    public OtherOptionItemClickListener(PaymentOptionActivity activity, String email, String contact, String orderId) {
        this.activity = activity;
        this.email = email;
        this.contact = contact;
        this.orderId = orderId;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            JSONObject payment = new JSONObject();
            payment.put("currency", activity.currencyType);
            payment.put("amount", (int) Math.round(activity.finalAmount * 100));
            payment.put("contact", contact);
            payment.put("email", email);
            payment.put("method", activity.otherNames.get(i));
            payment.put("order_id", orderId);
            activity.validateAndSubmitPayment(payment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
