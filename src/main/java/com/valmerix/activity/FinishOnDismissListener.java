/*
 * Dialog callback given to the signup resolver for an unusable user profile; pressing OK finishes
 * the join-course activity.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class FinishOnDismissListener implements CommonDialog.DialogCallback {
    public final SignupResponseResolver resolver;

    public FinishOnDismissListener(SignupResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onOkClick() {
        resolver.activity.finish();
    }
}
