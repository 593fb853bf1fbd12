/*
 * A dialog button handler whose only action is to dismiss the clicked dialog; the button index is
 * ignored.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
