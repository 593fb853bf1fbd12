// Stand-in for the Razorpay custom-UI SDK's RazorpayWebViewClient (com.razorpay:customui is not
// served): the WebView client of the payment page. It loads pages like a plain WebViewClient.
package com.razorpay;

import android.app.Activity;
import android.webkit.WebViewClient;

public class RazorpayWebViewClient extends WebViewClient {
    protected final Razorpay razorpay;

    public RazorpayWebViewClient(Razorpay razorpay) {
        this.razorpay = razorpay;
    }

    public RazorpayWebViewClient(Activity activity, Razorpay razorpay) {
        this(razorpay);
    }

    public RazorpayWebViewClient(Activity activity, Razorpay razorpay, int flags) {
        this(razorpay);
    }
}
