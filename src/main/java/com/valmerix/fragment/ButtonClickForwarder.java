/*
 * Turns any click on the view it is attached to into a programmatic click on the binding's
 * parentFiveMinutePerDay view, so both views end up running that view's own click handler.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.SevenDayChallengeSheetBinding;

public final class ButtonClickForwarder implements View.OnClickListener {
    public final SevenDayChallengeSheetBinding binding;

    public ButtonClickForwarder(SevenDayChallengeSheetBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        binding.parentFiveMinutePerDay.callOnClick();
    }
}
