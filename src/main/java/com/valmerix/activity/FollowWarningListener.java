/*
 * Dismiss listener for the follow warning dialog; closing that dialog triggers nothing further.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class FollowWarningListener implements CommonDialog.CommonDialogListener {
    @Override
    public void onDismiss() {
    }
}
