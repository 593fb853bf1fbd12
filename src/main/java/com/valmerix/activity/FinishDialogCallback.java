/*
 * Dialog button callback that finishes the forgot-password activity, which it reaches through the
 * success callback's parent.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class FinishDialogCallback implements CommonDialog.CommonDialogListener {
    public final ForgotPasswordActivity$ResetResolver$SuccessCallback holder;

    public FinishDialogCallback(ForgotPasswordActivity$ResetResolver$SuccessCallback successCallback) {
        this.holder = successCallback;
    }

    @Override
    public final void onButtonClick() {
        this.holder.parent.activity.finish();
    }
}
