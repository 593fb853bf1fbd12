package com.valmerix.activity;

import android.app.AlertDialog;
import android.view.View;

/** The instructions dialog's button closes it. */
public final class InstructionDialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public InstructionDialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
