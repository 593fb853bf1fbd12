/*
 * Hides the home screen's banner container on click by setting it to GONE, which also removes the
 * space it took in the layout.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.HomeContentBinding;

public final class HideBannerClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HideBannerClickListener(HomeActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.binding.content.bannerLayout.container.setVisibility(View.GONE);
    }
}
