/*
 * Reads the card form when the pay button is clicked and builds a JSON payment request holding
 * amount, currency, contact, email, card fields and the activity's order id. It passes the request
 * to razorpay.validateFields with an UpiValidationCallback that holds the activity and the
 * request. Nothing is passed on unless name, number, expiry and CVV are all filled and the expiry
 * contains a slash.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

public final class CardPaymentClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    /**
     * Optional override of the activity's totalAmount; when non-empty it is parsed with
     * Double.parseDouble, so non-numeric text throws out of onClick.
     */
    public final String amount;
    public final String contact;
    public final String email;

    @Override
    public final void onClick(View view) {
        SubscriptionPaymentActivity_Depricated activity = this.activity;
        double total = activity.totalAmount;
        String cardHolderName = activity.binding.cardLayout.cardHolderNameEditText.getText().toString();
        String cardNumber = activity.binding.cardLayout.cardNumberEditText.getText().toString();
        // Spaces typed for grouping are stripped: "4111 1111 1111 1111" becomes
        // "4111111111111111".
        String money2 = cardNumber.replace(" ", "");
        String expiryDate = activity.binding.cardLayout.expiryDateEditText.getText().toString();
        String month = "";
        String year = "";
        if (!TextUtils.isEmpty(expiryDate)) {
            // Expiry "08/27" splits at the first slash into month "08" and year "27"; text without
            // a slash returns at once and no request is built.
            int index = expiryDate.indexOf('/');
            if (index < 0) {
                return;
            }
            month = expiryDate.substring(0, index);
            year = expiryDate.substring(index + 1);
        }
        String cvvCode = activity.binding.cardLayout.cvvEditText.getText().toString();
        // An empty expiry leaves month and year empty, but this check then stops the request
        // anyway.
        if (!TextUtils.isEmpty(cvvCode) && !TextUtils.isEmpty(expiryDate) && !TextUtils.isEmpty(cardHolderName) && !TextUtils.isEmpty(money2)) {
            double total2 = activity.totalAmount;
            if (!TextUtils.isEmpty(this.amount)) {
                total2 = Double.parseDouble(this.amount);
            }
            // The amount goes out in hundredths: 12.5 becomes 1250, rounded to the nearest
            // whole unit.
            double d = 100.0d;
            d = total2 * d;

            JSONObject paymentData = null;
            try {
                paymentData = new JSONObject();
                paymentData.put("currency", activity.currencyCode.toUpperCase());
                // Math.round gives a long, which is cast to int for the JSON field.
                paymentData.put("amount", (int) Math.round(d));
                paymentData.put("contact", this.contact);
                paymentData.put("email", this.email);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If one of the puts above throws, the object keeps the keys added so far and still
            // goes on to validation.
            if (paymentData != null) {
                try {
                    paymentData.put("method", "card");
                    paymentData.put("card[name]", cardHolderName);
                    paymentData.put("card[number]", money2);
                    paymentData.put("card[expiry_month]", month);
                    paymentData.put("card[expiry_year]", year);
                    paymentData.put("card[cvv]", cvvCode);
                    paymentData.put("order_id", activity.orderId);
                    paymentData.toString();
                    activity.razorpay.validateFields(paymentData, new UpiValidationCallback(activity, paymentData));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }
    }

    public CardPaymentClickListener(SubscriptionPaymentActivity_Depricated activity, String amount, String contact, String email) {
        this.activity = activity;
        this.amount = amount;
        this.contact = contact;
        this.email = email;
    }
}
