/*
 * Runnable that dismisses a bottom sheet dialog when run. A null sheet is allowed, and run then
 * does nothing.
 */
package com.valmerix.activity;

public final class DismissSheetRunnable implements Runnable {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public DismissSheetRunnable(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.sheet = bottomSheet;
    }

    @Override
    public final void run() {
        androidx.appcompat.app.AppCompatDialog dialog = this.sheet;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
