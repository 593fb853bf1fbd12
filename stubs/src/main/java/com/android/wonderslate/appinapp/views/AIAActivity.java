// Stand-in for the app-in-app eBook SDK's host activity AIAActivity (com.android.wonderslate.appinapp),
// which the registry does not serve: a plain activity whose WebView shows the SDK's eBook store page,
// ApiConstants.BASE_URL + "appinapp/store". DialogHelper holds only what the SDK's listeners in the
// tree use: this$0, the activity it belongs to.
package com.android.wonderslate.appinapp.views;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.wonderslate.appinapp.data.remote.ApiConstants;

public class AIAActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(ApiConstants.BASE_URL + "appinapp/store");
    }

    public static final class DialogHelper {
        public final AIAActivity this$0;

        public DialogHelper(AIAActivity activity) {
            this.this$0 = activity;
        }
    }
}
