/*
 * Reads the card form's fields and, when all four are filled, builds the payment JSON (currency,
 * amount, contact, order id and the card details). It then passes that JSON to
 * PaymentOptionActivity.validateAndSubmitPayment.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;

import org.json.JSONObject;

/**
 * "Pay" on the Razorpay card form: the card fields and the order go to validateAndSubmitPayment
 * (field validation, then Razorpay). The amount is the order's, in the smallest currency unit.
 */
public final class CardPayClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;
    public final String contact;
    /**
     * The amount in major currency units as text; it may be empty, and then the activity's
     * finalAmount is used instead.
     */
    public final String amount;
    public final String email;
    public final String orderId;

    public CardPayClickListener(PaymentOptionActivity activity, String contact, String amount, String email, String orderId) {
        this.activity = activity;
        this.contact = contact;
        this.amount = amount;
        this.email = email;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        String name = activity.binding.llCardRazorPay.etCardName.getText().toString();
        // Spaces are removed so a grouped number such as "4111 1111 1111 1111" is sent as plain
        // digits.
        String number = activity.binding.llCardRazorPay.etCardNumber.getText().toString().replace(" ", "");
        String expiry = activity.binding.llCardRazorPay.etExpiry.getText().toString();
        String cvv = activity.binding.llCardRazorPay.etCvv.getText().toString();
        // Any empty field stops the payment, but only an empty CVV gets an error shown.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || TextUtils.isEmpty(expiry) || TextUtils.isEmpty(cvv)) {
            if (TextUtils.isEmpty(cvv)) activity.binding.llCardRazorPay.etCvv.setError(activity.getString(R.string.enter_cvv));
            return;
        }
        // The expiry is split at its first '/': "08/27" gives month "08" and year "27". Without a
        // slash the whole text is the month and the year is empty.
        int slash = expiry.indexOf('/');
        try {
            JSONObject payment = new JSONObject();
            payment.put("currency", activity.currencyType);
            // The amount is converted to the smallest currency unit and rounded: "499.5" becomes
            // 49950, and a finalAmount of 12.345 gives Math.round(1234.5) = 1235.
            payment.put("amount", TextUtils.isEmpty(amount) ? (int) Math.round(activity.finalAmount * 100) : (int) Math.round(Double.parseDouble(amount) * 100));
            payment.put("contact", contact);
            payment.put("email", email);
            payment.put("method", "card");
            payment.put("card[name]", name);
            payment.put("card[number]", number);
            payment.put("card[expiry_month]", slash < 0 ? expiry : expiry.substring(0, slash));
            payment.put("card[expiry_year]", slash < 0 ? "" : expiry.substring(slash + 1));
            payment.put("card[cvv]", cvv);
            payment.put("order_id", orderId);
            activity.validateAndSubmitPayment(payment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
