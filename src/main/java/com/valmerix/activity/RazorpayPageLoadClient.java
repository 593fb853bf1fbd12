/*
 * Wraps Razorpay's WebView client so that a shared progress dialog shows while each checkout page
 * loads. Every page start shows the dialog and every page finish dismisses it, so redirects show
 * it again for each new page.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;

/**
 * Shows a progress dialog while a Razorpay page loads.
 */
public final class RazorpayPageLoadClient extends RazorpayWebViewClient {
    public final RecommendedTestActivity activity;

    public RazorpayPageLoadClient(RecommendedTestActivity activity, Razorpay razorpay) {
        super(razorpay);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The super calls keep Razorpay's own page handling running before the dialog logic.
        super.onPageFinished(view, url);
        // The dialog is left alone once the activity is finishing or destroyed, and it is
        // dismissed only if it is currently shown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (ProgressDialogHelper.isShowing())
                ProgressDialogHelper.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ProgressDialogHelper.show(activity);
    }
}
