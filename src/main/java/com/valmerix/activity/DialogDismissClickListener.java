/*
 * Click handler that closes the dialog HomeActivity currently holds, if it holds one.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public DialogDismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is read on each click rather than at construction, so the one closed is the
        // one set most recently; when none is set, the tap does nothing.
        Dialog dialog = activity.dialog;
        if (dialog != null) dialog.dismiss();
    }
}
