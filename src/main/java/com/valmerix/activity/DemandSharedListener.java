/*
 * Dialog button listener with no action, passed by ForumDemandCallback for the request-received
 * notice.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class DemandSharedListener implements CommonDialog.CommonDialogListener {
    @Override
    public final void onButtonClick() {
    }
}
