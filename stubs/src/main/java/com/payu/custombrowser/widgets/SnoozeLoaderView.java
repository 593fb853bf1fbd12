// Stand-in for the PayU custom browser's SnoozeLoaderView (payu-custom-browser is not served): the
// browser's loading view, here a plain view.
package com.payu.custombrowser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnoozeLoaderView extends View {
    public SnoozeLoaderView(Context context) {
        super(context);
    }

    public SnoozeLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
