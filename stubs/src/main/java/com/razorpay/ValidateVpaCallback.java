// Stand-in for the Razorpay custom-UI SDK's ValidateVpaCallback: the answer of isValidVpa.
package com.razorpay;

import org.json.JSONObject;

public interface ValidateVpaCallback {
    void onResponse(JSONObject response);

    default void onError(JSONObject error) {
    }

    default void onFailure() {
    }
}
