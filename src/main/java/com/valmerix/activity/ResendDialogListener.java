package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/**
 * OK of the dialogs after an OTP resend (kind 0: the code was sent again, kind 4: the server's
 * refusal); the user stays on the OTP screen.
 */
public final class ResendDialogListener implements CommonDialog.OnButtonClickListener {
    public final Object owner;
    public final int kind;

    public ResendDialogListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onButtonClick() {
    }
}
