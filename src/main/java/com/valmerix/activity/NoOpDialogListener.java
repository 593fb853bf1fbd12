/*
 * CommonDialog listener whose action callback does nothing, for dialogs that need no follow-up.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog.CommonDialogListener;

public final class NoOpDialogListener implements CommonDialogListener {
    @Override
    public final void onDialogAction() {}
}
