package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.util.CommonUtil;

/**
 * Runs after the category has been joined: home opens as the only screen of a new task (with the
 * 7-day challenge pop-up when asked for), then a stored link is opened.
 */
public final class PostEnrollNavigator implements Runnable {
    public final JoinNewCourseActivity2 activity;

    public PostEnrollNavigator(JoinNewCourseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", activity.showSevenDayPopup);
        activity.startActivity(intent);
        activity.finish();
        if (!TextUtils.isEmpty(activity.clickedLink)) {
            CommonUtil.Companion.handleDeepLink(Uri.parse(activity.clickedLink), activity, "Explore Course");
            activity.prefs.edit().remove("clicked_link").apply();
        }
    }
}
