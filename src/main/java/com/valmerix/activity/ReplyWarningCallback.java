/*
 * Confirming the reply warning dialog triggers no further action here.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ReplyWarningCallback implements CommonDialog.CommonDialogListener {
    @Override
    public final void onConfirm() {

    }
}
