/*
 * Handles a tap on the home screen's fullscreen banner. It reads the link text shown in the banner
 * and passes it, with a fixed source label, to HomeActivity.openBannerLink. Then it hides the
 * banner and logs an analytics event.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.databinding.HomeContentBinding;

public final class BannerClickListener implements View.OnClickListener {

  public final HomeActivity activity;

  public BannerClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // The text is trimmed, so whitespace around the link in the text view never reaches the
    // opener.
    HomeActivity.openBannerLink(
        activity,
        "Home Screen Fullscreen banner",
        activity.binding.content.fullscreenBanner.tvBannerLink
            .getText()
            .toString()
            .trim());
    activity.binding.content.fullscreenBanner.rlFullscreenBanner
        .setVisibility(View.GONE);
    activity.firebaseAnalytics.logEvent("AfterSplash_Fullscr_banner_ad_click", null);
  }
}
