package androidx.compose.foundation.lazy.layout;

import com.razorpay.ValidateVpaCallback;

import org.json.JSONObject;

/** R8 outline of the app: the answer of PaymentOptionActivity's Razorpay VPA warm-up check, which the app ignores. */
public final class o implements ValidateVpaCallback {
    @Override
    public void onResponse(JSONObject response) {
    }
}
