/*
 * CommonDialog listener whose action callback is empty, so the dialog action has no effect here.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class CommonDialogCallback implements CommonDialog.CommonDialogListener {
    @Override // com.valmerix.commondialog.CommonDialog.CommonDialogListener
    public final void onDialogAction() {
    }
}
