/*
 * Picasso callback that hides the given progress bar once the image loads; on error it does
 * nothing, so the bar stays as it was.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public final class ProgressBarImageCallback implements Callback {
    public final ProgressBar progressBar;

    public ProgressBarImageCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onError(Exception e) {

    }
}
