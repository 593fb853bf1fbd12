/*
 * WebViewClient for option C that leaves all loading to the WebView and reloads the page when an
 * image URL ending in .png, .jpg or .jpeg fails. Each URL gets at most two reloads. Both failure
 * paths count in the same retryCounts map, which belongs to this instance only; onReceivedError
 * hands off to OptionBWebViewClient.retryFailedImage.
 */
package com.valmerix.adapter;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Objects;

public final class OptionCWebViewClient extends WebViewClient {
    public final HashMap<String, Integer> retryCounts = new HashMap<>();

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.endsWith(".png") || url.endsWith(".jpg")|| url.endsWith(".jpeg")) {
            try {
                Objects.toString(request.getUrl());
                return super.shouldInterceptRequest(view, request);
            } catch (Exception e) {
                // Handle the case when the first attempt to load the image fails
                int retryCount = retryCounts.getOrDefault(url, 0);
                if (retryCount < 2) { // Retry 2 times
                    retryCount++;
                    retryCounts.put(url, retryCount);
                    // The reload is posted because shouldInterceptRequest runs on a thread other
                    // than the UI thread; it reloads the whole page, not the single image.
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
