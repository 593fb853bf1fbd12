package com.valmerix.activity;

import android.content.DialogInterface;

/**
 * Button listener that only dismisses its dialog.
 */
public final class OkDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
