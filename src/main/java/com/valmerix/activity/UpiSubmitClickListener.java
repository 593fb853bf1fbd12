/*
 * On click, reads the UPI ID from the deprecated subscription screen and builds an order JSON with
 * currency, amount, contact, email, method, UPI address and the activity's order id. It passes
 * that JSON to the activity's paymentValidator along with a UpiValidationCallback holding the same
 * JSON. An empty UPI field stops the click with a toast instead.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONObject;

public final class UpiSubmitClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final String contact;
    public final String email;

    public UpiSubmitClickListener(SubscriptionPaymentActivity_Depricated activity, String contact, String email) {
        this.activity = activity;
        this.contact = contact;
        this.email = email;
    }

    @Override
    public final void onClick(final View view) {
        SubscriptionPaymentActivity_Depricated activity = this.activity;
        final String upiString = ((EditText) activity.binding.upiInput.upiEditText).getText().toString();

        if (TextUtils.isEmpty(upiString)) {
            Toast.makeText(activity, "Please enter a valid UPI ID", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject orderJSON = null;

        try {
            orderJSON = new JSONObject();
            final String s = activity.currencyType;
            final Locale root = Locale.ROOT;
            // Locale.ROOT keeps the upper-cased currency code independent of the device language,
            // so "inr" always becomes "INR".
            orderJSON.put("currency", s.toUpperCase(root));
            // The amount is scaled before rounding, so an amount of 12.75 is sent as 1275.
            orderJSON.put("amount", (int) Math.round(activity.amount * 100));
            orderJSON.put("contact", contact);
            orderJSON.put("email", email);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (orderJSON != null) {
            try {
                orderJSON.put("method", "upi");
                orderJSON.put("vpa", upiString);
                orderJSON.put("order_id", activity.orderId);
                // What happens after validation is up to UpiValidationCallback, which receives the
                // activity and this finished JSON.
                activity.paymentValidator.validateFields(orderJSON, new UpiValidationCallback(activity, orderJSON));
            } catch (final Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
