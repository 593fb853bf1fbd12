/*
 * When the dialog's positive button is pressed, this listener finishes the activity held by the
 * given SignupResponseResolver, closing that screen once the user acknowledges.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class CloseOnErrorCallback implements CommonDialog.CommonDialogListener {
    public final SignupResponseResolver this$1;

    @Override
    public final void onPositiveClick() {
        this.this$1.activity.finish();
    }

    public CloseOnErrorCallback(SignupResponseResolver this$1) {
        this.this$1 = this$1;
    }
}
