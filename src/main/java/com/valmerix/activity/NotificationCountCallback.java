/*
 * Updates HomeActivity's notification badge from the count returned by the "GetNotificationCount"
 * request. Failures leave the badge unchanged.
 */
package com.valmerix.activity;

import android.app.Activity;

import android.view.View;
import com.valmerix.databinding.HomeActivityBinding;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class NotificationCountCallback extends ResponseResolver<Integer> {
    public final HomeActivity activity;

    public NotificationCountCallback(HomeActivity homeActivity, Activity activity, String params) {
        super(activity, "GetNotificationCount", params);
        this.activity = homeActivity;
    }

    @Override
    public final void failure(APIError error) {
    }

    @Override
    public void success(Integer count) {
        HomeActivity homeActivity = this.activity;
        // A positive count clears read_all_notifications and shows the number, capped at "9+". For
        // example, 4 shows "4" and 12 shows "9+".
        if (count.intValue() > 0) {
            homeActivity.binding.notificationBadge.setVisibility(View.VISIBLE);
            homeActivity.defaultPreferences.edit().putBoolean("read_all_notifications", false).apply();
            if (count.intValue() <= 9) {
                homeActivity.binding.notificationBadge.setText(String.valueOf(count));
            } else {
                homeActivity.binding.notificationBadge.setText("9+");
            }
        } else if (homeActivity.defaultPreferences.getBoolean("notification_viewed", false) || homeActivity.launchCount <= 1) {
            // For zero or less, the badge hides if notification_viewed is set or the launch count
            // is 1 or below. Otherwise its text becomes "1" and its visibility is left unchanged.
            homeActivity.binding.notificationBadge.setVisibility(View.GONE);
        } else {
            homeActivity.binding.notificationBadge.setText("1");
        }
    }
}
