package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/**
 * Simple common dialog listener with only onDismiss dummy function.
 */
public final class NoOpDialogListener2 implements CommonDialog.CommonDialogListener {
    /**
     * Nothing to do when the dialog is dismissed.
     */
    @Override
    public void onDismiss() {
    }
}
