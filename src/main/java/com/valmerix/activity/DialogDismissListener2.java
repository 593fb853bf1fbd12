package com.valmerix.activity;

import android.content.DialogInterface;

/**
 * Actions 0, 1 and 2 dismiss the dialog; any other value does nothing.
 */
public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final int action;

    public DialogDismissListener2(int action) {
        this.action = action;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // (The decompiled code read LevelActivity.requestCode here and dropped it; LevelActivity is not in the app.)
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
