/*
 * Keeps final references to the other-options card: its cards for pricing, improvement,
 * scheduling, sharing, experts and unattempted tests, plus icons and labels for some of them. The
 * constructor assigns each of the thirteen views once, and getRoot returns the outer CardView.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's other-options cards (llCvOtherOption), built by DashboardBinding. */
public final class ValmeRixPricingBinding implements ViewBinding {
  public final CardView rootView;
  public final CardView cvValmeRixPricing;
  public final CardView cvHowToImprove;
  public final CardView container;
  public final CardView cvScheduleCall;
  public final CardView cvShareWithFriends;
  public final CardView cvSpeakToExperts;
  public final CardView cvUnAttemptedTest;
  /**
   * Only three cards have icon fields and only two have label fields; the rest are reachable just
   * as whole CardViews.
   */
  public final ImageView ivHowToImprove;
  public final ImageView ivShareWithFriends;
  public final ImageView ivSpeakToExperts;
  public final TextView tvHowToImprove;
  public final TextView tvShareWithFriends;

  /**
   * Eight parameters in a row are CardViews, so the compiler cannot catch a swap; keep the order
   * rootView, pricing, improve, container, schedule, share, experts, unattempted.
   */
  public ValmeRixPricingBinding(CardView rootView, CardView cvValmeRixPricing, CardView cvHowToImprove, CardView container, CardView cvScheduleCall, CardView cvShareWithFriends, CardView cvSpeakToExperts, CardView cvUnAttemptedTest, ImageView ivHowToImprove, ImageView ivShareWithFriends, ImageView ivSpeakToExperts, TextView tvHowToImprove, TextView tvShareWithFriends) {
    this.rootView = rootView;
    this.cvValmeRixPricing = cvValmeRixPricing;
    this.cvHowToImprove = cvHowToImprove;
    this.container = container;
    this.cvScheduleCall = cvScheduleCall;
    this.cvShareWithFriends = cvShareWithFriends;
    this.cvSpeakToExperts = cvSpeakToExperts;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.ivHowToImprove = ivHowToImprove;
    this.ivShareWithFriends = ivShareWithFriends;
    this.ivSpeakToExperts = ivSpeakToExperts;
    this.tvHowToImprove = tvHowToImprove;
    this.tvShareWithFriends = tvShareWithFriends;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
