// Stand-in for the Razorpay custom-UI SDK's Razorpay (com.razorpay:customui is not served). It is a
// billing service: every submitted payment is answered as cancelled through the listener the app
// passed, on the main thread. Nothing here ever reports a payment as paid.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public class Razorpay extends BaseRazorpay {
    static final String CANCELLED = "Payment cancelled: payment service not available";

    private WebView webView;
    private RazorpayWebViewClient webViewClient;

    public Razorpay(Activity activity, String apiKey) {
        super(activity, apiKey);
    }

    public void changeApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setWebviewClient(RazorpayWebViewClient client) {
        this.webViewClient = client;
        if (webView != null) webView.setWebViewClient(client);
    }

    /** No payment methods can be fetched without the service. */
    public void getPaymentMethods(PaymentMethodsCallback callback) {
        post(() -> callback.onError(CANCELLED));
    }

    /** A VPA cannot be confirmed without the service. */
    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        post(callback::onFailure);
    }

    public void submit(JSONObject options, PaymentResultListener listener) {
        post(() -> listener.onPaymentError(Checkout.PAYMENT_CANCELED, CANCELLED));
    }

    public void submit(JSONObject options, PaymentResultWithDataListener listener) {
        post(() -> listener.onPaymentError(Checkout.PAYMENT_CANCELED, CANCELLED, new PaymentData()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
