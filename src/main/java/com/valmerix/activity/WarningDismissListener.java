/*
 * Handles the warning dialog's positive click and does nothing with it.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class WarningDismissListener implements CommonDialog.CommonDialogListener {
    @Override
    public void onPositiveClick() {
    }
}
