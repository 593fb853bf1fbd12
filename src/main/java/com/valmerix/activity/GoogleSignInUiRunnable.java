package com.valmerix.activity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;

/**
 * Runs on the UI thread once the Google sign-in is accepted: the progress dialog shown when the
 * Google button was tapped is closed (the failure paths close it themselves).
 */
public final class GoogleSignInUiRunnable implements Runnable {
    public final GoogleSignInObserver owner;
    public final UserProfile user;

    public GoogleSignInUiRunnable(GoogleSignInObserver owner, UserProfile user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismiss();
    }
}
