/*
 * Keeps final references to the streak progress card's views, each assigned once by the
 * constructor; getRoot returns the outer CardView.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's streak progress card, built by DashboardBinding. */
public final class StreakProgressBinding implements ViewBinding {
  public final CardView rootView;
  public final CardView container;
  public final ImageView ivBgFlames;
  public final ProgressBar pbStreakProgress;
  public final TextView tvTimeLeft;

  /**
   * Arguments are stored unchecked and in order; rootView and container are both CardViews, so
   * swapping them still compiles but binds the wrong view.
   */
  public StreakProgressBinding(CardView rootView, CardView container, ImageView ivBgFlames, ProgressBar pbStreakProgress, TextView tvTimeLeft) {
    this.rootView = rootView;
    this.container = container;
    this.ivBgFlames = ivBgFlames;
    this.pbStreakProgress = pbStreakProgress;
    this.tvTimeLeft = tvTimeLeft;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
