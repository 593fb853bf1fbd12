/*
 * Logs an analytics event on the streak detail screen, then opens the badges view through the
 * activity's static showBadges.
 */
package com.valmerix.activity;

import android.view.View;

public final class BadgesClickListener implements View.OnClickListener {
    public final StreakDetailActivityNew activity;

    public BadgesClickListener(StreakDetailActivityNew streakDetailActivityNew) {
        this.activity = streakDetailActivityNew;
    }

    @Override
    public final void onClick(View view) {
        StreakDetailActivityNew streakDetailActivityNew = this.activity;
        streakDetailActivityNew.firebaseAnalytics.logEvent("StreakScr_badges_click", null);
        // Title and subtitle are read from the streak layout's text views at click time, so they
        // match whatever the screen last displayed.
        StreakDetailActivityNew.showBadges(streakDetailActivityNew, streakDetailActivityNew.binding.streakLayout.tvBadgeTitle.getText().toString(), streakDetailActivityNew.binding.streakLayout.tvBadgeSubtitle.getText().toString());
    }
}
