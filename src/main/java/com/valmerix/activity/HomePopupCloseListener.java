/*
 * Click handler that closes HomeActivity's popup by setting the popup root view to GONE; the view
 * is only hidden, not removed, so it can be shown again.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.valmerix.databinding.HomeActivityBinding;

public final class HomePopupCloseListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    @Override
    public void onClick(View v) {
        homeActivity.binding.layoutPopup.popupRoot.setVisibility(View.GONE);
    }

    public HomePopupCloseListener(HomeActivity activity) {
        this.homeActivity = activity;
    }
}
