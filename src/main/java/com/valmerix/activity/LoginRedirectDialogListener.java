/*
 * Two-button dialog listener used by the signup resolver on status 402. Cancel just finishes the
 * join-course screen. OK opens the login screen with the entered email as the "email" extra, then
 * finishes.
 */
package com.valmerix.activity;

import android.content.Intent;

import com.valmerix.commondialog.CommonDialog2;

public final class LoginRedirectDialogListener implements CommonDialog2.CommonDialogListener {
    public final SignupResponseResolver resolver;

    public LoginRedirectDialogListener(SignupResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onCancelClick() {
        resolver.activity.finish();
    }

    @Override
    public void onOkClick() {
        resolver.activity.startActivity(new Intent(resolver.activity,
            LoginActivity.class).putExtra("email", resolver.activity.email));
        resolver.activity.finish();
    }
}
