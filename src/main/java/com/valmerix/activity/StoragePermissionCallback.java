/*
 * Dialog button callback that asks the user to grant DownloadApkActivity's PERMISSIONS.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class StoragePermissionCallback implements CommonDialog.CommonDialogListener {
    public final DownloadApkActivity activity;

    public StoragePermissionCallback(DownloadApkActivity downloadApkActivity) {
        this.activity = downloadApkActivity;
    }

    @Override
    public final void onButtonClick() {
        String[] permissions = DownloadApkActivity.PERMISSIONS;
        // Request code 17 identifies this request when the result reaches the activity's
        // onRequestPermissionsResult.
        androidx.core.app.ActivityCompat.requestPermissions(this.activity, permissions, 17);
    }
}
