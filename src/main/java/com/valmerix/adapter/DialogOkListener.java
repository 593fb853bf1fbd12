package com.valmerix.adapter;

import com.valmerix.commondialog.a;

/**
 * The OK button of the discuss message dialog only closes it.
 */
public final class DialogOkListener implements a.b {
    @Override
    public void onDialogButtonClick() {
    }
}
