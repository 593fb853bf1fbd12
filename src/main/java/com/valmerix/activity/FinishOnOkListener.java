/*
 * Dialog callback used by the signup resolver for a status 400 error; pressing OK finishes the
 * join-course activity.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class FinishOnOkListener implements CommonDialog.DialogCallback {
    public final SignupResponseResolver resolver;

    public FinishOnOkListener(SignupResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onOkClick() {
        resolver.activity.finish();
    }
}
