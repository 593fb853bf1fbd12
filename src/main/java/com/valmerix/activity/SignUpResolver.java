/*
 * Handles the sign-up API response. On error it shows a dialog: status 402 offers to go to login
 * with the email filled in, and any other status shows a plain error. On success it records
 * sign-up details in preferences and checks that the user id and session token are valid. It then
 * opens the session on the UI thread, logs the event, caches the user, starts Clarity when a
 * Clarity id is stored, and routes to course joining or home before finishing.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

public final class SignUpResolver extends ResponseResolver<UserProfile> {
    public final NewSignUpActivity activity;
    public final String firstName;
    public final String email;

    public SignUpResolver(NewSignUpActivity act, Activity internalRef, String pageName, String firstName,
                          String email) {
        super(internalRef, true, false, "Signup", pageName);
        this.activity = act;
        this.firstName = firstName;
        this.email = email;
    }

    @Override
    public void onError(APIError error) {
        // A 402 response gets a two-button dialog, and its positive button carries the entered
        // email to LoginActivity.
        if (error.getStatusCode() == 402) {
            new ConfirmDialog(activity).show(activity.getString(R.string.error), error.getMessage(), activity.getString(R.string.okay),
                    activity.getString(R.string.cancel), false, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick() {
                    activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("email", email));
                    // Finishing removes the sign-up screen, so Back from login does not return to
                    // it.
                    activity.finish();
                }

                @Override
                public void onNegativeClick() {
                }
            });
        } else {
            new CommonDialog(activity).show(activity.getString(R.string.error), error.getMessage(), activity.getString(R.string.okay), false, new ErrorDismissListener());
        }
        activity.signUpBinding.submitButton.setEnabled(true);
    }

    @Override
    public void success(UserProfile userData) {
        androidx.compose.animation.core.f.putStringPref(activity.sharedPreferences, "home_method", "signup");
        activity.signUpBinding.submitButton.setEnabled(true);

        Calendar c = Calendar.getInstance();
        // The pattern gives a two-digit month, a two-digit day and a four-digit year, formatted in
        // the device's default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c.getTime());
        androidx.compose.animation.core.f.putStringPref(activity.sharedPreferences, "accountRegisteredTime", formattedDate);
        // The counter goes up on every success callback, including ones that end in the
        // credentials warning below.
        int count = activity.sharedPreferences.getInt("accounts_created", 0);
        activity.sharedPreferences.edit().putInt("accounts_created", count + 1).apply();


        // A user needs both a positive id and a non-empty session token to proceed; otherwise the
        // same warning dialog appears.
        if (userData != null && userData.getUserId() > 0) {
            if (!TextUtils.isEmpty(userData.getSessionToken())) {
                // runOnUiThread runs the block at once if already on the UI thread, and otherwise
                // posts it. This means the steps after it may run before the session is saved.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.Companion.saveSession(activity, userData.getSessionToken());
                        CommonUtil.Companion.openSession(activity, userData.getSessionToken(), userData, false);
                    }
                });
                activity.firebaseAnalytics.logEvent("SignUp_signup_successful", null);

                // Vibration happens only when the VIBRATE permission is granted, so the call
                // cannot fail on a permission check.
                if (activity.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                    activity.vibrator.vibrate(50);
                }

                androidx.compose.animation.core.f.putStringPref(activity.sharedPreferences, "infinity_device_limit", "");

                CommonUtil.Companion.resetState(activity);

                new UserCacheManager(activity).saveUser(userData);

                // Clarity is started only when the stored preferences hold a Clarity id, and that
                // id is passed as the user id.
                if (!TextUtils.isEmpty(activity.userPrefs.getClarityId())) {
                    String projectId = "CLARITY_PROJECT_ID";
                    String userId = activity.userPrefs.getClarityId();

                    ApplicationFramework framework = ApplicationFramework.Native;
// Configure Clarity SDK for Android with required settings
                    ClarityConfig config = new ClarityConfig(projectId, userId, LogLevel.Info, true, true, Collections.singletonList("*"), framework);
                    Clarity.initialize(activity.getApplicationContext(), config);
                }

                // Both branches set is_signup and SignUpForStreak. An incomplete profile also
                // sends the first name and two first-run flags to JoinNewCourseActivity.
                if (!userData.hasCompletedProfile()) {
                    androidx.compose.foundation.v.putBooleanPref(activity.sharedPreferences, "is_signup", true);
                    activity.sharedPreferences.edit().putBoolean("SignUpForStreak", true).apply();
                    Intent intent = new Intent(activity, JoinNewCourseActivity.class);
                    intent.putExtra("first_name", firstName);
                    intent.putExtra("is_first_time", true);
                    intent.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else {
                    androidx.compose.foundation.v.putBooleanPref(activity.sharedPreferences, "is_signup", true);
                    activity.sharedPreferences.edit().putBoolean("SignUpForStreak", true).apply();
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);

                    // The referral is saved with the new session token before the link is opened.
                    if (!TextUtils.isEmpty(activity.redirectUrl)) {
                        Uri uri = Uri.parse(activity.redirectUrl);
                        CommonUtil.Companion.saveReferral(activity, activity.redirectUrl, userData.getSessionToken());
                        CommonUtil.Companion.openUri(uri, activity, "");
                        androidx.activity.m.removePref(activity.sharedPreferences, "clicked_link");
                    }
                }

                // The sign-up screen finishes after either route has started its next activity.
                activity.finish();
            } else {
                new CommonDialog(activity).show(activity.getString(R.string.warning), activity.getString(R.string.error_credentials), activity.getString(R.string.ok), false, new WarningDismissListener());
            }
        } else {
            new CommonDialog(activity).show(activity.getString(R.string.warning), activity.getString(R.string.error_credentials), activity.getString(R.string.ok), false, new WarningDismissListener());
        }
    }
}
