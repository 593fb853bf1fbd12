package com.valmerix.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the email sign-in answer (SignIn). A profile with a user id and a token signs the user
 * in: SyncPreferencesTask stores the token and fetches the user's stored preferences, and the
 * screen then moves on. Anything else shows the login error dialog with the server's message.
 */
public final class SignInObserver implements Observer<UserProfile> {
    public final LoginActivity activity;

    public SignInObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UserProfile userProfile) {
        if (userProfile.getUserId() > 0 && !TextUtils.isEmpty(userProfile.getToken())) {
            activity.userProfile = userProfile;
            activity.analytics.logEvent("LoginScr_login_successful", null);
            CommonUtil.Companion.onLoginComplete(activity);
            activity.runOnUiThread(new SyncPreferencesTask(this, userProfile));
        } else {
            activity.loginEnabled = true;
            activity.binding.btnLogin.setText("Login");
            activity.showLoginErrorDialog(TextUtils.isEmpty(userProfile.getMessage())
                    ? activity.getString(R.string.error_credentials) : userProfile.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.loginEnabled = true;
        activity.binding.btnLogin.setText("Login");
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
