/*
 * Keeps final references to the banner pager, its dot row, and its timer block with the timer
 * text. The constructor assigns each once, and getRoot returns the outer ConstraintLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.valmerix.util.ViewPagerCustomDuration;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's banner pager with its timer and dots (llBannerAd), built by DashboardBinding. */
public final class TimerBannerBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final LinearLayout llDots;
  public final ConstraintLayout llTimer;
  public final TextView tvTimer2;
  /**
   * The pager field is the project's ViewPagerCustomDuration type, not a plain ViewPager, so code
   * using this binding works with that class directly.
   */
  public final ViewPagerCustomDuration vpBanner;

  public TimerBannerBinding(ConstraintLayout rootView, LinearLayout llDots, ConstraintLayout llTimer, TextView tvTimer2, ViewPagerCustomDuration vpBanner) {
    this.rootView = rootView;
    this.llDots = llDots;
    this.llTimer = llTimer;
    this.tvTimer2 = tvTimer2;
    this.vpBanner = vpBanner;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
