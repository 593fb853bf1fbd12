/*
 * Web view client for the Razorpay page. It shows the shared progress dialog when each page starts
 * loading and dismisses that dialog when the page finishes.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;

/**
 * Shows a progress dialog while a page loads and hides it once the page is finished.
 */
public final class RazorpayPageClient extends RazorpayWebViewClient {
    public final RecommendedDocActivity activity;
    public RazorpayPageClient(final RecommendedDocActivity docActivity, final Razorpay r) {
        super(r);
        this.activity = docActivity;
    }
    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        super.onPageFinished(webView, s);
        Activity e = activity;
        // Dismissal is skipped when the activity is finishing or destroyed and when no dialog is
        // showing, so the finish callback does not touch a dialog whose window is going away.
        if (!e.isFinishing() && !e.isDestroyed()) {
            if (ProgressDialogHelper.isShowing())
                ProgressDialogHelper.dismiss();
        }
    }

    @Override
    public final void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        ProgressDialogHelper.show(activity);
    }
}
