/*
 * Shows a given bottom sheet on click and, each time it does, sets the sheet's cancel button to
 * dismiss it; the activity builds the dialog and binding and attaches this listener to its toolbar
 * icon.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.Button;

import com.valmerix.databinding.BottomSheetWatchVideoBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final BottomSheetWatchVideoBinding watchVideoBinding;

    public ShowDialogClickListener(BottomSheetDialog dialog, BottomSheetWatchVideoBinding watchVideoBinding) {
        this.dialog = dialog;
        this.watchVideoBinding = watchVideoBinding;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
        watchVideoBinding.cancelButton.setOnClickListener(v1 -> dialog.dismiss());
    }
}
