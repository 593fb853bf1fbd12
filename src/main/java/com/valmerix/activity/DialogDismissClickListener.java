package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the activity's popup dialog on click; it does nothing when no dialog is set.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final HomeActivity_Depriicated activity;

    public DialogDismissClickListener(HomeActivity_Depriicated activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = activity.popupDialog;
        if (dialog != null) dialog.dismiss();
    }
}
