/*
 * A Razorpay web view client for the sub-course screen that closes the shared progress dialog once
 * a page has finished loading.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;

public final class PaymentWebViewClient extends RazorpayWebViewClient {
    public final com.valmerix.Course.SubCourseActivity activity;

    public PaymentWebViewClient(com.valmerix.Course.SubCourseActivity activity, Razorpay razorpay) {
        super(razorpay);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        com.valmerix.Course.SubCourseActivity a = activity;
        // The dialog is dismissed only if the activity is still alive and the dialog is actually
        // showing.
        if (!a.isFinishing() && !a.isDestroyed() && ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Page start adds nothing beyond the Razorpay base behaviour.
        super.onPageStarted(view, url, favicon);
    }
}
