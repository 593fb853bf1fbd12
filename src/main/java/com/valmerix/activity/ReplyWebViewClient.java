/*
 * Decides URL loading for the reply screen's web view, and both overloads apply the same rule.
 * URLs containing the app's own host go to CommonUtil.openLink with the screen name and stay out
 * of the web view. Any URL matching neither host is neither loaded nor opened.
 */
package com.valmerix.activity;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmerix.util.CommonUtil;

/**
 * Opens the app's own links inside the app and lets the WebView handle dynamic links.
 */
public final class ReplyWebViewClient extends WebViewClient {
    public final ReplyActivity activity;

    public ReplyWebViewClient(final ReplyActivity activity) {this.activity = activity;}

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        final String uri = webResourceRequest.getUrl().toString();
        if (uri.contains("studyapp.example")) {
            CommonUtil.Companion.openLink(webResourceRequest.getUrl(), activity, "Reply Screen");
            return true;
        }
        // Returning false lets the WebView load the URL itself, while returning true stops it from
        // loading.
        if (uri.contains("studyapp-links.example"))
            return false;
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        if (s.contains("studyapp.example")) {
            CommonUtil.Companion.openLink(Uri.parse(s), activity, "Reply Screen");
            return true;
        }
        if (s.contains("studyapp-links.example"))
            return false;
        return true;
    }
}
