/*
 * Click handler for the 15-minute option of the seven-day challenge sheet on HomeActivity. It logs
 * an analytics event, sets challengeMinutes to 15, and marks the 15-minute row and radio button as
 * selected.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.SevenDayChallengeSheetBinding;

public final class PopupDurationClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final SevenDayChallengeSheetBinding binding;

    public PopupDurationClickListener(HomeActivity activity, SevenDayChallengeSheetBinding sevenDayChallengeSheetBinding) {
        this.activity = activity;
        this.binding = sevenDayChallengeSheetBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        HomeActivity activity = this.activity;
        activity.firebaseAnalytics.logEvent("Popup_7D_Chllnge_15min_click", null);
        activity.challengeMinutes = 15;
        SevenDayChallengeSheetBinding binding = this.binding;
        // The other two rows and radio buttons are cleared by hand, which keeps exactly one of the
        // three options selected on screen.
        binding.parentFiveMinutePerDay.setSelected(false);
        binding.parentTenMinutePerDay.setSelected(false);
        binding.parentFifteenMinutePerDay.setSelected(true);
        binding.fiveMinutePerDayRadBtn.setChecked(false);
        binding.tenMinutePerDayRadBtn.setChecked(false);
        binding.fifteenMinutePerDayRadBtn.setChecked(true);
    }
}
