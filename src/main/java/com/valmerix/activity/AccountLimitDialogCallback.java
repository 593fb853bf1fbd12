package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/**
 * OK of the "device blocked to create new account" dialog; the login screen stays as it is.
 */
public final class AccountLimitDialogCallback implements CommonDialog.OnButtonClickListener {
    @Override
    public void onButtonClick() {
    }
}
