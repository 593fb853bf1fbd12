/*
 * Dialog button listener whose click does nothing. ForumDemandCallback passes it with its plain
 * message dialog.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class DemandDismissListener implements CommonDialog.CommonDialogListener {
    @Override
    public final void onButtonClick() {
    }
}
