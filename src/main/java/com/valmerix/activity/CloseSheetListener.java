/*
 * Dismisses the dialog given at construction on every click of the view it is attached to, and
 * keeps no other state.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

/** Closes the group rules sheet of GroupChatActivity. */
public final class CloseSheetListener implements View.OnClickListener {
    public final Dialog sheet;

    public CloseSheetListener(Dialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
    }
}
