/*
 * Reacts to a tap on the ten-minute option of the seven-day challenge sheet. It logs the click,
 * sets the learning fragment's challengeLength to 10 and makes the ten-minute row and radio button
 * the only marked ones of the three options.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.SevenDayChallengeSheetBinding;

public final class ChallengeOptionClickListener implements View.OnClickListener {
    public final SevenDayChallengeSheetBinding binding;
    public final LearnFragment fragment;

    public ChallengeOptionClickListener(LearnFragment learnFragment, SevenDayChallengeSheetBinding sevenDayChallengeSheetBinding) {
        this.fragment = learnFragment;
        this.binding = sevenDayChallengeSheetBinding;
    }

    @Override
    public final void onClick(View view) {
        LearnFragment learnFragment = this.fragment;
        learnFragment.analytics.logEvent("Popup_7D_Chllnge_10min_click", null);
        learnFragment.challengeLength = 10;
        SevenDayChallengeSheetBinding sevenDayChallengeSheetBinding = this.binding;
        // For each of the three options this writes both the row's selected state and the radio
        // button's checked state, so rows and buttons stay in step whichever option was marked
        // before.
        sevenDayChallengeSheetBinding.parentFiveMinutePerDay.setSelected(false);
        sevenDayChallengeSheetBinding.parentTenMinutePerDay.setSelected(true);
        sevenDayChallengeSheetBinding.parentFifteenMinutePerDay.setSelected(false);
        sevenDayChallengeSheetBinding.fiveMinutePerDayRadBtn.setChecked(false);
        sevenDayChallengeSheetBinding.tenMinutePerDayRadBtn.setChecked(true);
        sevenDayChallengeSheetBinding.fifteenMinutePerDayRadBtn.setChecked(false);
    }
}
