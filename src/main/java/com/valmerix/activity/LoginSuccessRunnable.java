/*
 * Runs after a successful Google sign-in. It makes the screen fully opaque again, shows a success
 * message, and opens the course-joining screen with the user's first name if the profile is
 * incomplete, or the home screen otherwise. A stored redirect link is opened only on the home
 * path, and the sign-in screen always finishes at the end.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

/**
 * Shows the success message and opens the next screen after login.
 */
public final class LoginSuccessRunnable implements Runnable {
    public final GoogleSignInObserver loginOwner;
    public final UserProfile user;

    public LoginSuccessRunnable(GoogleSignInObserver owner, UserProfile user) {
        this.loginOwner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        loginOwner.activity.binding.rootLayout.setAlpha(1f);
        loginOwner.activity.setStatusText(loginOwner.activity.getString(R.string.success_));

        if (!user.hasCompletedProfile()) {
            Intent intent1 = new Intent(loginOwner.activity, JoinNewCourseActivity.class);
            // Takes the first word when the name has more than one space-separated part, and
            // otherwise the whole name. For example, a two-word name gives its first word.
            loginOwner.activity.firstName = user.getName().split(" ").length > 1 ? user.getName().split(" ")[0] : user.getName();
            intent1.putExtra("first_name", loginOwner.activity.firstName);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginOwner.activity.startActivity(intent1);
        } else {
            Intent intent1 = new Intent(loginOwner.activity, HomeActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginOwner.activity.startActivity(intent1);

            // The redirect is opened after the home screen has started, and the clicked_link
            // preference is then passed to the helper call.
            if (!TextUtils.isEmpty(loginOwner.activity.clickedLink)) {
                Uri uri = Uri.parse(loginOwner.activity.clickedLink);
                CommonUtil.Companion.openUri(uri, loginOwner.activity, "");
                androidx.activity.m.removePref(loginOwner.activity.sharedPreferences, "clicked_link");
            }
        }
        loginOwner.activity.finish();
    }
}
