// Stand-in for Stripe's PaymentAuthWebViewActivity (stripe-android is not served): the web page where
// a card payment is authenticated. Closing it (z) ends the authentication unpaid: RESULT_CANCELED.
package com.stripe.android.view;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentAuthWebViewActivity extends AppCompatActivity {
    public static final class Views {
        public final WebView d;

        Views(WebView webView) {
            this.d = webView;
        }
    }

    private Views views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = new Views(new WebView(this));
        setContentView(views.d);
    }

    public Views B() {
        return views;
    }

    public void z() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
