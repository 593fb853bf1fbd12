/*
 * Positive-button handler for the rejected-reply dialog. It keeps the resolver and the server
 * response, and on click it posts a PostAnswerRunnable built from them to the question activity's
 * UI thread.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

import com.valmerix.datamodels.ApiResponse;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public final ForumPostReplyResolver resolver;
    public final ApiResponse response;

    public OkClickListener(ForumPostReplyResolver resolver, ApiResponse response) {
        this.resolver = resolver;
        this.response = response;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.resolver.questionActivity.runOnUiThread(new PostAnswerRunnable(this));
    }
}
