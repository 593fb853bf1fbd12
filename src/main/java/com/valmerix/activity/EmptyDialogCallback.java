/*
 * Dialog callback whose action does nothing, for dialogs that need no follow-up.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class EmptyDialogCallback implements CommonDialog.DialogCallback {
    @Override
    public final void onAction() {
    }
}
