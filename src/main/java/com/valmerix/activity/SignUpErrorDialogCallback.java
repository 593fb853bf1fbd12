/*
 * Button listener for the sign-up error dialog; pressing the button runs no further action.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class SignUpErrorDialogCallback implements CommonDialog.OnButtonClickListener {
    @Override
    public final void onButtonClick() {
    }

    public SignUpErrorDialogCallback() {
    }
}
