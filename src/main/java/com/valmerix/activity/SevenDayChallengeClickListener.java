/*
 * Selects the 10-minutes-per-day option in the seven-day challenge sheet. It logs an analytics
 * event, sets challengeMinutes to 10 and marks only the ten-minute row and radio button.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.SevenDayChallengeSheetBinding;

public final class SevenDayChallengeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final SevenDayChallengeSheetBinding binding;

    @Override
    public final void onClick(View v) {
        activity.firebaseAnalytics.logEvent("Popup_7D_Chllnge_10min_click", null);
        activity.challengeMinutes = 10;
        // Each row and radio button is set by hand, so the other two options are cleared here to
        // keep one choice shown.
        binding.parentFiveMinutePerDay.setSelected(false);
        binding.parentTenMinutePerDay.setSelected(true);
        binding.parentFifteenMinutePerDay.setSelected(false);
        binding.fiveMinutePerDayRadBtn.setChecked(false);
        binding.tenMinutePerDayRadBtn.setChecked(true);
        binding.fifteenMinutePerDayRadBtn.setChecked(false);
    }

    public SevenDayChallengeClickListener(HomeActivity activity, SevenDayChallengeSheetBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }
}
