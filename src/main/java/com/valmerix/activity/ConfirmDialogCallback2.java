/*
 * Confirming a common dialog with this callback takes no further action.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ConfirmDialogCallback2 implements CommonDialog.CommonDialogListener {
    @Override
    public final void onConfirm() {

    }
}
