/*
 * Runnable that makes its TextView visible when run, so a handler or view can post the reveal.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;

public final class ShowLabelTaskB implements Runnable {
    public final TextView textView;

    public ShowLabelTaskB(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        this.textView.setVisibility(View.VISIBLE);
    }
}
