/*
 * Click handler for a card payment form. It reads the card name, number, expiry and CVV from the
 * SubCourseActivity__ binding. It then builds a JSONObject with the amount in smallest units, the
 * currency, contact, email, card fields and the activity's orderId. The object goes to
 * razorpay.validateFields with a CardValidationListener, and then progress is shown. Empty fields
 * stop the handler silently; an exception while building the object is printed and nothing is
 * sent.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import org.json.JSONObject;

public final class PaymentFormClickListener implements View.OnClickListener {
    public final SubCourseActivity__ activity;
    /**
     * Decimal amount string; it is multiplied by 100 when the request is built.
     */
    public final String amount;
    public final String contact;
    public final String email;

    public PaymentFormClickListener(SubCourseActivity__ subCourseActivity__, String str, String str2, String str3) {
        this.activity = subCourseActivity__;
        this.amount = str;
        this.contact = str2;
        this.email = str3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubCourseActivity__ subCourseActivity__ = this.activity;
        String obj = subCourseActivity__.binding.cardLayout.cardNameEditText.getText().toString();
        String replace = subCourseActivity__.binding.cardLayout.cardNumberEditText.getText().toString().replace(" ", "");
        String obj2 = subCourseActivity__.binding.cardLayout.cardExpiryEditText.getText().toString();
        String str = "";
        String str2 = "";
        if (!TextUtils.isEmpty(obj2)) {
            // The expiry is split at '/' (char 47): "08/27" gives month "08" and year "27".
            int indexOf = obj2.indexOf(47);
            str = obj2.substring(0, indexOf);
            str2 = obj2.substring(indexOf + 1);
        }
        String obj3 = subCourseActivity__.binding.cardLayout.cardCvvEditText.getText().toString();
        // If any field is empty, the method returns with no message and no request.
        if (TextUtils.isEmpty(obj3) || TextUtils.isEmpty(obj2) || TextUtils.isEmpty(obj) || TextUtils.isEmpty(replace)) {
            return;
        }
        JSONObject jSONObject = null;
        try {
            // The amount is scaled by 100 and rounded: "499.99" becomes 49999. If parsing throws,
            // the object is never created, stays null, and nothing is sent.
            Double valueOf = Double.valueOf(Double.valueOf(this.amount).doubleValue() * 100.0d);
            jSONObject = new JSONObject();
            // The currency comes from preferences, defaults to empty, and is upper-cased with
            // Locale.ROOT so the result does not depend on the device locale.
            jSONObject.put("currency", subCourseActivity__.preferences.getString("payment_currency_type", "").toUpperCase(Locale.ROOT));
            jSONObject.put("amount", (int) Math.round(valueOf));
            jSONObject.put("contact", this.contact);
            jSONObject.put("email", this.email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jSONObject != null) {
            try {
                jSONObject.put("method", "card");
                jSONObject.put("card[name]", obj);
                jSONObject.put("card[number]", replace);
                jSONObject.put("card[expiry_month]", str);
                jSONObject.put("card[expiry_year]", str2);
                jSONObject.put("card[cvv]", obj3);
                jSONObject.put("order_id", subCourseActivity__.orderId);
                jSONObject.toString();
                // showProgress runs after validateFields returns. The outcome arrives through
                // CardValidationListener, which also receives the JSON.
                subCourseActivity__.razorpay.validateFields(jSONObject, new CardValidationListener(subCourseActivity__, jSONObject));
                subCourseActivity__.showProgress();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
