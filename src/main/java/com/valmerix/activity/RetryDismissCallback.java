/*
 * A ConfirmDialog listener whose negative and positive handlers both do nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.ConfirmDialog;

public final class RetryDismissCallback implements ConfirmDialog.CommonDialogListener {
    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
    }
}
