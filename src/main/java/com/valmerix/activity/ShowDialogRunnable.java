/*
 * Runnable that shows a dialog later, and only if the owning payment activity is still alive when
 * it runs.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.Dialog;

public final class ShowDialogRunnable implements Runnable {
    public final PaymentBaseActivity activity;
    public final Dialog dialog;

    public ShowDialogRunnable(PaymentBaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void run() {
        Activity act = activity;
        try {
            // Showing a dialog on a finishing or destroyed activity can fail with a window token
            // error. These checks plus the catch stop a delayed show from crashing.
            if (!act.isFinishing()) {
                if (!act.isDestroyed()) {
                    dialog.show();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
