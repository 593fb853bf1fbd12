package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

/** OK on the class invite sheet's error variant: the sheet closes. */
public final class DialogOkClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogOkClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
