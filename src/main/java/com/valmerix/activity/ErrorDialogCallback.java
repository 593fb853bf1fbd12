/*
 * Button listener for the error dialog that YouTubeTitleCallback shows; pressing the button passes
 * the editor activity, reached through the title callback, submit listener and dialog listener, to
 * EditorActivity.onInvalidVideoLink.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ErrorDialogCallback implements CommonDialog.OnButtonClickListener {
    public final YouTubeTitleCallback titleCallback;

    @Override
    public final void onButtonClick() {
        EditorActivity.onInvalidVideoLink(this.titleCallback.submitListener.dialogListener.activity);
    }

    public ErrorDialogCallback(YouTubeTitleCallback youTubeTitleCallback) {
        this.titleCallback = youTubeTitleCallback;
    }
}
