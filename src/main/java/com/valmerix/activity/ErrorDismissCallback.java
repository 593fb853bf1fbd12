/*
 * A CommonDialog listener whose button click does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ErrorDismissCallback implements CommonDialog.CommonDialogListener {
    @Override
    public void onButtonClick() {
    }
}
