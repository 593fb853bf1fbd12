/*
 * Dialog button listener whose click has no effect.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class EmptyDialogCallback5 implements CommonDialog.CommonDialogListener {
    @Override
    public final void onButtonClick() {
    }
}
