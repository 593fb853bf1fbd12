package com.valmerix.adapter;

import com.valmerix.commondialog.DialogButton;

/**
 * The OK button of the discuss message dialog only closes it.
 */
public final class DialogOkListener implements DialogButton.Listener {
    @Override
    public void onDialogButtonClick() {
    }
}
