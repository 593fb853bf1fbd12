/*
 * Passes page-finished events straight to WebViewClient without adding any behaviour of its own.
 */
package com.valmerix.adapterk

import android.webkit.WebView
import android.webkit.WebViewClient

class PageLoadWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }
}
