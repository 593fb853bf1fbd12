/*
 * Receives the result of a Google sign-up as an RxJava observer. onNext and onError both stop the
 * progress animation and hide the progress layout. onNext treats a profile with no positive user
 * id or no token as rejected credentials and restores the button. For a valid profile it logs
 * analytics for new users, saves the profile and schedules the success runnable. onError and
 * onComplete close the shared progress dialog.
 */
package com.valmerix.activity;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class GoogleSignUpObserver implements Observer<UserProfile> {
    public final NewSignUpActivity activity;
    public final ObjectAnimator animator;

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    public GoogleSignUpObserver(NewSignUpActivity newSignUpActivity, ObjectAnimator objectAnimator) {
        this.activity = newSignUpActivity;
        this.animator = objectAnimator;
    }

    @Override
    public final void onNext(UserProfile userProfile) {
        // Progress UI is torn down and the button text cleared before the profile is checked, so
        // both branches below start from the same state.
        this.activity.binding.progressLayout.setVisibility(View.GONE);
        this.animator.cancel();
        this.activity.setGoogleButtonText("");
        // A profile is accepted only with a user id above zero and a non-empty token; for example,
        // user id 0 with a valid token still shows the credentials warning.
        if (userProfile.getUserId() <= 0 || TextUtils.isEmpty(userProfile.getToken())) {
            this.activity.googleSignUpButton.setAlpha(1.0f);
            this.activity.setGoogleButtonText(this.activity.getString(R.string.sign_up_with_google));
            new CommonDialog(this.activity).show(this.activity.getString(R.string.warning), this.activity.getString(R.string.error_credentials), this.activity.getString(R.string.ok), false, new CancelDismissCallback());
            return;
        }
        // The success UI change goes to the UI thread, while the saves and the delayed step below
        // run on the calling thread.
        this.activity.runOnUiThread(new SignUpSuccessUiRunnable(this, userProfile));
        // Only getNewUser() == 1 counts as a fresh account for the signup analytics event;
        // returning users skip it.
        if (userProfile.getNewUser() == 1) {
            this.activity.firebaseAnalytics.logEvent("Google_signup_successful", null);
        }
        CommonUtil.Companion.onUserLoggedIn(this.activity);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so the 50 ms vibration runs only
        // when the app holds the VIBRATE permission.
        if (this.activity.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
            this.activity.vibrator.vibrate(50);
        }
        // The profile is saved, and the device-limit preference is reset to an empty string,
        // before the 200 ms delayed runnable is posted, so that runnable sees the new user.
        this.activity.userCacheManager.saveUser(userProfile);
        this.activity.defaultPreferences.edit().putString("infinity_device_limit", "").apply();
        new Handler().postDelayed(new SignUpSuccessRunnable(this, userProfile), 200);
    }

    @Override
    public final void onError(Throwable th) {
        // The progress dialog may already be closed, so any exception from dismiss is printed and
        // the error handling carries on.
        try {
            ProgressDialogHelper.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.binding.progressLayout.setVisibility(View.GONE);
        this.animator.cancel();
        th.getMessage();
        this.activity.googleSignUpButton.setAlpha(1.0f);
        this.activity.setGoogleButtonText(this.activity.getString(R.string.sign_up_with_google));
        // Every error, whatever its cause, shows this fixed device-limit message, and the dialog's
        // button does nothing more.
        new CommonDialog(this.activity).show("Error", "Two or more accounts have already been created from this device. Please login using your previously created account.", this.activity.getString(R.string.okay), false, new SignUpErrorDialogCallback());
    }

    @Override
    public final void onComplete() {
        try {
            ProgressDialogHelper.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
