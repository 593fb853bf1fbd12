/*
 * Click handler that dismisses the bottom sheet dialog passed to its constructor; the reference
 * never changes afterwards.
 */
package com.valmerix.activity;

import android.view.View;

public final class DismissSheetClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public DismissSheetClickListener(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.sheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        this.sheet.dismiss();
    }
}
