/*
 * Hides the banner inside the home screen's failure layout when tapped, and sets isBannerClosed on
 * the activity to record that it was closed.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.valmerix.databinding.HomeFailureBinding;

public final class DismissBannerListener implements View.OnClickListener {
    public final HomeActivity_Depriicated activity;

    public DismissBannerListener(HomeActivity_Depriicated activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isBannerClosed = true;
        ((RelativeLayout) ((HomeFailureBinding) activity.binding.failureLayout).banner.bannerContainer)
            .setVisibility(View.GONE);
    }
}
