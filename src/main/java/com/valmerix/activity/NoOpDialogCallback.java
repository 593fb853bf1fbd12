/*
 * Dialog callback whose OK handler does nothing, leaving the screen as is.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class NoOpDialogCallback implements CommonDialog.DialogCallback {
    @Override
    public void onOkClick() {
    }
}
