/*
 * Closes a bottom sheet when the view this listener is set on is clicked.
 */
package com.valmerix.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CancelClickListener2 implements View.OnClickListener {
    public final BottomSheetDialog bottomSheet;

    public CancelClickListener2(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheet = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // Cancelling, not dismissing, also runs any cancel listener set on the sheet.
        this.bottomSheet.cancel();
    }
}
