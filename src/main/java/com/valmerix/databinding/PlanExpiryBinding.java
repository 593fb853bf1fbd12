/*
 * Keeps direct references to the plan-expiry card and its countdown views, so callers can update
 * the days, hours, minutes and seconds text without searching the view tree again. Every view is
 * handed in through the constructor and stored once in a final field; nothing here inflates or
 * looks up a view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's plan-expiry countdown (renew), built by DashboardBinding. */
public final class PlanExpiryBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final CardView cvPlanExpire;
  public final CardView cvplanTime;
  public final TextView tvDays;
  public final TextView tvExpires;
  public final TextView tvHours;
  public final TextView tvMinutes;
  public final TextView tvSeconds;

  public PlanExpiryBinding(RelativeLayout rootView, CardView cvPlanExpire, CardView cvplanTime, TextView tvDays, TextView tvExpires, TextView tvHours, TextView tvMinutes, TextView tvSeconds) {
    this.rootView = rootView;
    this.cvPlanExpire = cvPlanExpire;
    this.cvplanTime = cvplanTime;
    this.tvDays = tvDays;
    this.tvExpires = tvExpires;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
  }

  /**
   * Returns the stored RelativeLayout, widened to View as the interface asks.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
