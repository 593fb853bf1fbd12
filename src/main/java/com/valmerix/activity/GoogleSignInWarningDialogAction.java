package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/**
 * OK of the wrong-credentials warning after Google sign-in; the login screen stays as onNext left it.
 */
public final class GoogleSignInWarningDialogAction implements CommonDialog.OnButtonClickListener {
    @Override
    public void onButtonClick() {
    }
}
