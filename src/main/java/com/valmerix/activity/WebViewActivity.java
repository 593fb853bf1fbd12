/*
 * Shows a web page whose URL comes from the url extra and reports back through the result code.
 * RESULT_OK is returned when navigation is attempted while a page under a fixed scholarship
 * address is shown, and RESULT_CANCELED on back. onCreate binds the layout by hand and needs the
 * swipe-refresh layout, toolbar and web view, throwing if any of them is absent.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.databinding.ToolbarBinding;

import java.util.Objects;

public class WebViewActivity extends AppCompatActivity {

  /**
   * Result sent when the user leaves with back.
   */
  public static final int RESULT_NONE = Activity.RESULT_CANCELED;

  @Override
  public final void onBackPressed() {
    // The result is set before finishing so the caller receives it.
    setResult(RESULT_NONE);
    finish();
    super.onBackPressed();
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    View view = getLayoutInflater().inflate(R.layout.activity_web_view, null, false);
    // id is reassigned before each lookup so the exception at the end names whichever view was
    // missing.
    int id = R.id.mSwipeRefreshLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    if ((swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id))
        != null) {
      id = R.id.toolbar;
      View toolbarView;
      if ((toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
        id = R.id.wvPayment;
        WebView webView;
        if ((webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
          // Reached only when all three views were found.
          setContentView((LinearLayout) view);
          toolbarBinding.ivToolbarButton.setVisibility(View.VISIBLE);
          toolbarBinding.ivToolbarButton.setOnClickListener(
              new com.valmerix.Course.CourseActionListener(this, 4));
          // Pull-to-refresh is disabled for this screen.
          swipeRefreshLayout.setEnabled(false);
          webView.setWebViewClient(
              new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  // Returning true stops the WebView from loading the link itself.
                  return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(
                    WebView view, final WebResourceRequest request) {
                  view.getUrl();
                  Objects.toString(request.getUrl());
                  // The check reads the page currently shown, not the requested URL. Navigation is
                  // blocked either way, since true is returned.
                  if (view.getUrl().toString().startsWith("https://scholarship.learnapp.example/")) {
                    setResult(RESULT_OK);
                    finish();
                  }
                  return true;
                }
              });
          webView.getSettings().setJavaScriptEnabled(true);
          webView.getSettings().setSupportZoom(true);
          webView.getSettings().setDisplayZoomControls(false);
          webView.getSettings().setBuiltInZoomControls(true);
          webView.setScrollbarFadingEnabled(true);
          // A missing extra becomes an empty string before loadUrl.
          String url = getIntent().getStringExtra("url");
          if (url == null) {
            url = "";
          }
          webView.loadUrl(url);
          return;
        }
      }
    }
    // Reached only when a lookup above returned null. id then holds that view's id, for example
    // R.id.toolbar when the toolbar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
