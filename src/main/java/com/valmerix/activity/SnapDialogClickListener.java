package com.valmerix.activity;

import android.view.View;

/** OK on the "Snap!" dialog of a refused class join: the dialog closes. */
public final class SnapDialogClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SnapDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) activity.dialog.dismiss();
    }
}
