/*
 * RxJava observer for a Google sign-in request on LoginActivity. Both outcomes first hide the
 * placeholder and cancel the button animator. onError then restores the button and shows a
 * device-account-limit error dialog. onNext checks the returned profile and, when it is valid,
 * updates the UI, saves the user and schedules the login-success step. onSubscribe and onComplete
 * do nothing.
 */
package com.valmerix.activity;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;

import android.view.View;
import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class GoogleSignInObserver implements Observer {
    public final LoginActivity activity;
    public final ObjectAnimator animator;

    public GoogleSignInObserver(LoginActivity activity, ObjectAnimator objectAnimator) {
        this.activity = activity;
        this.animator = objectAnimator;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        ProgressDialogHelper.dismiss();
        LoginActivity activity = this.activity;
        activity.binding.rlPlaceholder.setVisibility(View.GONE);
        this.animator.cancel();
        activity.googleButtonText.setAlpha(1.0f);
        activity.setStatusText(activity.getString(R.string.sign_in_with_google));
        // The dialog text is fixed and the Throwable is not inspected, so every error shows this
        // message.
        new CommonDialog(activity).showDialog("Error", "Two or more accounts have already been created from this device. Please login using your previously created account.", activity.getString(R.string.okay), false, new GoogleSignInErrorDialogAction());
    }

    @Override
    public final void onNext(Object obj) {
        // The raw Observer type means items arrive as Object; anything other than a UserProfile
        // fails this cast.
        final UserProfile userProfile = (UserProfile) obj;
        LoginActivity activity = this.activity;
        activity.binding.rlPlaceholder.setVisibility(View.GONE);
        this.animator.cancel();
        activity.setStatusText("");
        // A userId of 0 or less, or a null or empty token, is treated as rejected credentials; for
        // example, id 42 with an empty token shows the warning.
        if (userProfile.getUserId() <= 0 || TextUtils.isEmpty(userProfile.getToken())) {
            activity.googleButtonText.setAlpha(1.0f);
            activity.setStatusText(activity.getString(R.string.sign_in_with_google));
            new CommonDialog(activity).showDialog(activity.getString(R.string.warning), activity.getString(R.string.error_credentials), activity.getString(R.string.ok), false, new GoogleSignInWarningDialogAction());
        } else {
            activity.runOnUiThread(new GoogleSignInUiRunnable(this, userProfile));
            if (userProfile.getIsNewUser() == 1) {
                activity.analytics.logEvent("Google_signup_successful", null);
            }
            String str = CommonUtil.TAG;
            CommonUtil.Companion.onLoginComplete(activity);
            // 0 is PackageManager.PERMISSION_GRANTED; without the permission the 50 ms vibration
            // is skipped.
            if (activity.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
                activity.vibrator.vibrate(50);
            }
            activity.userCacheManager.saveUserData(userProfile);
            // The limit entry is overwritten with an empty string rather than removed.
            activity.sharedPreferences.edit().putString("infinity_device_limit", "").apply();
            // The success runnable is posted 200 ms later, after the user data save and the
            // preference write have already been issued.
            new Handler().postDelayed(new LoginSuccessRunnable(this, userProfile), 200);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
