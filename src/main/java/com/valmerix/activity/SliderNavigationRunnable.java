/*
 * Final step of the slider screen. It saves the loaded user data, then sends users without joined
 * courses to JoinNewCourseActivity with their first name, and everyone else to HomeActivity, where
 * a pending deep link is replayed. The slider activity is finished in both cases.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.util.CommonUtil;

public final class SliderNavigationRunnable implements Runnable {

    public final SliderActivity activity;

    public SliderNavigationRunnable(SliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The user data is saved before any navigation, so the next screen reads the fresh profile
        // from the cache.
        activity.userCacheManager.saveUserData(activity.userData);
        if (!activity.userData.hasJoinedCourses()) {
            final Intent intent2 = new Intent(activity, JoinNewCourseActivity.class);
            // A name of two or more words yields its first word, and a one-word name is kept
            // whole; getName() must not be null here.
            String first_name = activity.userData.getName().split(" ").length > 1 ? activity.userData.getName().split(" ")[0] : activity.userData.getName();
            activity.firstName = first_name;
            intent2.putExtra("first_name", first_name);
            // These flags start the activity as the root of a new task, so pressing back does not
            // return to the slider or earlier screens.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent2);

        } else {
            Intent intent3 = new Intent(activity, HomeActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent3);
            if (!TextUtils.isEmpty(activity.deepLink)) {
                final Uri parse = Uri.parse(activity.deepLink);
                // The link is reported with the user's token and then opened from this activity,
                // after HomeActivity has already been started.
                CommonUtil.Companion.handleLinkOpened(activity, activity.deepLink, activity.userCacheManager.getToken());
                CommonUtil.Companion.openDeepLink(parse, activity, "");
                androidx.activity.m.removePref(activity.preferences, "clicked_link");
            }
        }
        // The activity finishes even after startActivity, so it is not left behind when the task
        // is cleared.
        activity.finish();
    }
}
