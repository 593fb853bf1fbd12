/*
 * Keeps references to the streak activation card's views, passed in by its builder, so callers can
 * set the title, the time-remaining text and the progress bar directly. Every field is final and
 * set once in the constructor.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's streak activation card, built by DashboardBinding. */
public final class StreakActivationBinding implements ViewBinding {
  public final CardView rootView;
  /**
   * A second CardView reference, stored apart from rootView; the constructor does not check
   * whether the two are the same view.
   */
  public final CardView container;
  public final ImageView ivBgFlames;
  public final ProgressBar pbStreakActivation;
  public final TextView tvStreakTitle;
  public final TextView tvTimeRemaining;

  public StreakActivationBinding(CardView rootView, CardView container, ImageView ivBgFlames, ProgressBar pbStreakActivation, TextView tvStreakTitle, TextView tvTimeRemaining) {
    this.rootView = rootView;
    this.container = container;
    this.ivBgFlames = ivBgFlames;
    this.pbStreakActivation = pbStreakActivation;
    this.tvStreakTitle = tvStreakTitle;
    this.tvTimeRemaining = tvTimeRemaining;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
