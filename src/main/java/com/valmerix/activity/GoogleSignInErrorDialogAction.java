/*
 * Dialog button callback that does nothing when the button is clicked.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class GoogleSignInErrorDialogAction implements CommonDialog.CommonDialogListener {
    @Override
    public final void onButtonClick() {
    }
}
