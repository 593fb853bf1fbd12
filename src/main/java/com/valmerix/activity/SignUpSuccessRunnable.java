/*
 * Runs after a successful Google sign-up on NewSignUpActivity. It restores the sign-up button and
 * shows a success label. It then starts JoinNewCourseActivity for a profile with no enrolled
 * courses, or HomeActivity otherwise, handling any stored deep link in the second case. Finally it
 * finishes the sign-up screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

public final class SignUpSuccessRunnable implements Runnable {
    public final UserProfile profile;
    public final GoogleSignUpObserver holder;

    public SignUpSuccessRunnable(GoogleSignUpObserver signUpActivityHolder, UserProfile userProfile) {
        this.holder = signUpActivityHolder;
        this.profile = userProfile;
    }

    @Override
    public final void run() {
        holder.activity.signUpButton.setAlpha(1.0f);
        NewSignUpActivity activity = holder.activity;
        activity.setSignUpButtonText(activity.getString(R.string.success_));
        UserProfile userProfile = this.profile;
        // A profile without enrolled courses writes the SignUpForStreak preference and opens
        // course selection marked as a first visit.
        if (!userProfile.hasEnrolledCourses()) {
            androidx.compose.foundation.v.putBooleanPref(activity.preferences, "is_signup", true);
            activity.preferences.edit().putBoolean("SignUpForStreak", true).apply();
            Intent intent = new Intent(activity, JoinNewCourseActivity.class);
            // The first name is the first space-separated word when there are several, else the
            // whole name: "First Last" gives "First", while a leading space as in " Last" gives an
            // empty first name.
            activity.firstName = userProfile.getFullName().split(" ").length > 1 ? userProfile.getFullName().split(" ")[0] : userProfile.getFullName();
            intent.putExtra("first_name", activity.firstName);
            intent.putExtra("is_first_time", true);
            // NEW_TASK with CLEAR_TASK empties the current task, so back does not lead to the
            // sign-up screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true);
            activity.startActivity(intent);
        } else {
            Intent intent2 = new Intent(activity, HomeActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent2.putExtra("is_show_seven_day", true);
            intent2.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true);
            activity.startActivity(intent2);
            // The deep link is handled only when deepLinkUrl is non-empty, after HomeActivity has
            // been started.
            if (!TextUtils.isEmpty(activity.deepLinkUrl)) {
                String uri = activity.deepLinkUrl;
                Uri deepLink = Uri.parse(uri);
                String str = CommonUtil.TAG;
                CommonUtil.Companion.handleDeepLink(deepLink, activity, "");
                androidx.activity.m.removePref(activity.preferences, "clicked_link");
            }
        }
        // The sign-up screen is finished on both paths.
        activity.finish();
    }
}
