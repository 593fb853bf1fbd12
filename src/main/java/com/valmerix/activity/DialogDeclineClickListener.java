package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

/** Decline on the class invite sheet: the sheet closes and nothing is joined. */
public final class DialogDeclineClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDeclineClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
