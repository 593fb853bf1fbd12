/*
 * When the dialog's positive button is pressed, this listener finishes the activity held by the
 * given SignupResponseResolver, so acknowledging the dialog closes that screen.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class CloseOnOkCallback implements CommonDialog.CommonDialogListener {
    public final SignupResponseResolver this$1;

    @Override
    public final void onPositiveClick() {
        this.this$1.activity.finish();
    }

    public CloseOnOkCallback(SignupResponseResolver resolver) {
        this.this$1 = resolver;
    }
}
