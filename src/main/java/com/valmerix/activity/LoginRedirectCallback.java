/*
 * Two-button dialog listener acting on the resolver's JoinNewCourseActivity. Confirming opens
 * LoginActivity with that activity's email as the "email" extra, then finishes it; cancelling just
 * finishes it, so either choice closes the screen.
 */
package com.valmerix.activity;

import android.content.Intent;

import com.valmerix.commondialog.ConfirmDialog;

public final class LoginRedirectCallback implements ConfirmDialog.CommonDialogListener {
    public LoginRedirectCallback(SignupResponseResolver resolver) {
        this.resolver = resolver;
    }

    public final SignupResponseResolver resolver;

    @Override
    public final void onPositiveClick() {
        JoinNewCourseActivity act = resolver.activity;
        Intent intent = new Intent(act, LoginActivity.class);
        intent.putExtra("email", act.email);
        act.startActivity(intent);
        act.finish();
    }

    @Override
    public final void onNegativeClick() {
        resolver.activity.finish();
    }
}
