/*
 * Runnable that dismisses the given bottom sheet only if it is still showing, so a delayed post
 * does nothing when the user has already closed it.
 */
package com.valmerix.activity;

public final class DismissDialogRunnable implements Runnable {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    @Override
    public final void run() {
        if (this.sheet.isShowing()) {
            this.sheet.dismiss();
        }

    }

    public DismissDialogRunnable(final com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.sheet = sheet;
    }
}
