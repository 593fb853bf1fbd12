/*
 * A dialog click listener that dismisses its dialog for whichever button was pressed.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
