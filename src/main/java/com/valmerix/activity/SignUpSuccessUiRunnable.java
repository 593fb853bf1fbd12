package com.valmerix.activity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;

/**
 * Runs on the UI thread once the Google sign-up is accepted: the progress dialog of the credential
 * request is closed (the failure paths close it themselves).
 */
public final class SignUpSuccessUiRunnable implements Runnable {
    public final GoogleSignUpObserver owner;
    public final UserProfile user;

    public SignUpSuccessUiRunnable(GoogleSignUpObserver owner, UserProfile user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismiss();
    }
}
