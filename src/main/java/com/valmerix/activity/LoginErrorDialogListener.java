package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** OK of the phone-login error dialog; the OTP screen stays open for another try. */
public final class LoginErrorDialogListener implements CommonDialog.OnButtonClickListener {
    @Override
    public void onButtonClick() {
    }
}
