/*
 * Saves the OTP screen's login data and sends the user on. Users with a course already selected go
 * to HomeActivity in a fresh task, and any deep link saved under clicked_link is logged, opened
 * and then cleared. Other users go to JoinNewCourseActivity with their first name as an extra. The
 * OTP activity finishes in both cases.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.util.CommonUtil;

public final class OtpNavigationRunnable implements Runnable {
    public final OTPInputActivity activity;

    public OtpNavigationRunnable(OTPInputActivity otpActivity) {
        this.activity = otpActivity;
    }

    @Override
    public final void run() {
        String firstName;
        OTPInputActivity otpActivity = this.activity;
        otpActivity.userCache.saveUserData(otpActivity.loginData);
        String string = otpActivity.prefs.getString("clicked_link", "");
        if (otpActivity.loginData.isCourseSelected()) {
            Intent intent = new Intent(otpActivity, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK empties the existing task, so back from the home screen
            // does not return to the OTP screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            otpActivity.startActivity(intent);
            if (!TextUtils.isEmpty(string)) {
                Uri uri = Uri.parse(string);
                String str = CommonUtil.TAG;
                CommonUtil.Companion.logDeepLinkOpen(otpActivity, string, otpActivity.userCache.getToken());
                CommonUtil.Companion.openDeepLink(uri, otpActivity, "");
                // Clearing the stored link stops it from opening again on a later login.
                androidx.compose.animation.core.f.putStringPref(otpActivity.prefs, "clicked_link", "");
            }
        } else {
            Intent intent = new Intent(otpActivity, JoinNewCourseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Only the text before the first space is kept: a full name "A B" gives "A", a name
            // without spaces is passed whole, and a leading space gives an empty first name.
            if (otpActivity.loginData.getFullName().split(" ").length > 1) {
                firstName = otpActivity.loginData.getFullName().split(" ")[0];
            } else {
                firstName = otpActivity.loginData.getFullName();
            }
            otpActivity.getClass();
            intent.putExtra("first_name", firstName);
            otpActivity.startActivity(intent);
        }
        otpActivity.finish();
    }
}
