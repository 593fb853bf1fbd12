/*
 * WebViewClient for the question body that lets the WebView fetch every resource itself and
 * reloads the page when a .png, .jpg or .jpeg load fails. Each URL gets at most two reloads,
 * counted in this instance's retryCounts and shared with OptionBWebViewClient.retryFailedImage.
 * When a page layout is supplied, a finished page load asks that layout to be laid out again.
 */
package com.valmerix.adapter;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Objects;

public final class QuestionWebViewClient extends WebViewClient {
    public final HashMap<String, Integer> retryCounts = new HashMap<>();
    /** The page layout QuizPagerAdapter hands over; it is laid out again once the question has loaded. */
    public final View pageLayout;

    public QuestionWebViewClient() {
        // The no-argument form leaves pageLayout null, so onPageFinished then does nothing.
        this(null);
    }

    public QuestionWebViewClient(View pageLayout) {
        this.pageLayout = pageLayout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (pageLayout != null) {
            // requestLayout schedules a new layout pass, letting the parent re-measure around the
            // WebView's loaded content.
            pageLayout.requestLayout();
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.endsWith(".png") || url.endsWith(".jpg")|| url.endsWith(".jpeg")) {
            try {
                Objects.toString(request.getUrl());
                return super.shouldInterceptRequest(view, request);
            } catch (Exception e) {
                int retryCount = retryCounts.getOrDefault(url, 0);
                if (retryCount < 2) {
                    retryCount++;
                    retryCounts.put(url, retryCount);
                    // Posted because shouldInterceptRequest runs off the UI thread; the reload
                    // restarts the whole question page.
                    view.post(() -> view.reload());
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        OptionBWebViewClient.retryFailedImage(view, request, retryCounts);
    }
}
