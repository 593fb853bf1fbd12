/*
 * Receives the result of the notification permission request on the home screen. A grant logs an
 * allow event and stores 2 under NOTIF_PERMISSION_COUNT in the default preferences. A refusal logs
 * a reject event and shows a rationale explaining why notifications matter.
 */
package com.valmerix.activity;

import com.valmerix.util.HomeConstants;

public final class NotificationPermissionCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final HomeActivity activity;

    public NotificationPermissionCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        Boolean bool = obj;
        HomeConstants homeConstants = HomeActivity.HOME_CONSTANTS;
        HomeActivity homeActivity = this.activity;
        homeActivity.getClass();
        if (bool.booleanValue()) {
            homeActivity.firebaseAnalytics.logEvent("Popup_notifs_permit_allow", null);
            // The count is overwritten with 2, not incremented, whatever it held before.
            homeActivity.defaultPreferences.edit().putInt("NOTIF_PERMISSION_COUNT", 2).apply();
            return;
        }
        homeActivity.firebaseAnalytics.logEvent("Popup_notifs_permit_reject", null);
        homeActivity.showPermissionRationale("Don't miss out on\nImportant Notifications!", "This will help you build habits and get you the right content for your daily study routine. All offers, exam announcements, study reminders come via notifications, so enable now and don't get left out.");
    }
}
