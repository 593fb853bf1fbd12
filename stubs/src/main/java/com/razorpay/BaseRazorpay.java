// Stand-in for the Razorpay custom-UI SDK's BaseRazorpay (com.razorpay:customui is not served; only
// com.razorpay:checkout is). It checks the payment fields the app built before the app submits them.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BaseRazorpay {
    protected final Activity activity;
    protected String apiKey;

    public BaseRazorpay(Activity activity, String apiKey) {
        this.activity = activity;
        this.apiKey = apiKey;
    }

    /** A payload needs an amount and a payment method; otherwise the listener hears which field is missing. */
    public void validateFields(JSONObject options, ValidationListener listener) {
        for (String field : new String[]{"amount", "method"}) {
            if (options == null || !options.has(field)) {
                Map<String, String> error = new HashMap<>();
                error.put("field", field);
                error.put("description", field + " is required");
                listener.onValidationError(error);
                return;
            }
        }
        listener.onValidationSuccess();
    }
}
