package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** OK of the OTP validation error dialog; the OTP screen stays open for another try. */
public final class OtpErrorDialogListener implements CommonDialog.OnButtonClickListener {
    @Override
    public void onButtonClick() {
    }
}
