/*
 * Dialog button listener for callers that want nothing to happen when the button is pressed.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class EmptyDialogCallback2 implements CommonDialog.OnButtonClickListener {
    @Override
    public final void onButtonClick() {
    }
}
