/*
 * Click listener that hides the home screen's banner card with GONE, so the card also gives up its
 * layout space.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.HomeActivityBinding;

public final class HomeDismissClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeDismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.binding.bannerLayout.bannerCard.setVisibility(View.GONE);
    }
}
