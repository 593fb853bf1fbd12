package com.valmerix.activity;

import android.view.View;

/**
 * Forwards the click to the target view of the binding.
 */
public final class TriggerClickListener implements View.OnClickListener {
    public final com.valmerix.databinding.SevenDayChallengeSheetBinding binding;

    public TriggerClickListener(final com.valmerix.databinding.SevenDayChallengeSheetBinding binding) {this.binding = binding;}

    @Override
    public final void onClick(final View view) {
        // callOnClick runs only the target's listener, without the sound or accessibility event
        // that performClick adds. If the target has no listener, nothing happens.
        binding.parentTenMinutePerDay.callOnClick();
    }
}
