/*
 * Click handler that reads the home activity's dialog field at click time and dismisses that
 * dialog when it is not null, so a dialog assigned after this listener was built is still covered.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the home screen dialog, if one is set.
 */
public final class HomeDialogDismissListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public HomeDialogDismissListener(final HomeActivity homeActivity) {this.homeActivity = homeActivity;}


    @Override
    public final void onClick(final View view) {
        Dialog d;
        d = homeActivity.dialog;
        if (d!=null)
            d.dismiss();
    }
}
