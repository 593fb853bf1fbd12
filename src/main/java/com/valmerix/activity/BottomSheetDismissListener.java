/*
 * Click listener that dismisses the BottomSheetDialog given at construction, whichever view it is
 * attached to.
 */
package com.valmerix.activity;

import android.view.View;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
