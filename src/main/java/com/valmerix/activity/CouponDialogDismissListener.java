/*
 * Closes the dialog whose button was pressed, whatever button index it reports.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class CouponDialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
