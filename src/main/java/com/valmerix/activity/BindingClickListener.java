/*
 * Forwards a click from whatever view it is attached to onto the binding's
 * parentFifteenMinutePerDay view, so that view's own click handler runs as if it had been tapped
 * directly.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.SevenDayChallengeSheetBinding;

public final class BindingClickListener implements View.OnClickListener {
    public final SevenDayChallengeSheetBinding binding;

    public BindingClickListener(SevenDayChallengeSheetBinding sevenDayChallengeSheetBinding) {
        this.binding = sevenDayChallengeSheetBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.binding.parentFifteenMinutePerDay.callOnClick();
    }
}
