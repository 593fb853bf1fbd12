/*
 * Handles the error dialog's positive click and does nothing with it.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ErrorDismissListener implements CommonDialog.CommonDialogListener {
    @Override
    public void onPositiveClick() {
    }
}
