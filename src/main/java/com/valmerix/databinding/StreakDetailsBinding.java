/*
 * Holds direct references to the views of the streak details row, so callers can reach them
 * without lookups. Every field is final and set once by the constructor, and getRoot hands back
 * the top ConstraintLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's streak details row (streakProgress2), built by DashboardBinding. */
public final class StreakDetailsBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView ivImage;
  public final TextView tv1;
  public final TextView tv4;
  public final TextView tvDays;
  public final TextView tvTime;
  public final View vTop;

  /**
   * Stores each view as passed, with no null checks, so a caller must supply views already found
   * in the inflated row.
   */
  public StreakDetailsBinding(ConstraintLayout rootView, ImageView ivImage, TextView tv1, TextView tv4, TextView tvDays, TextView tvTime, View vTop) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tv1 = tv1;
    this.tv4 = tv4;
    this.tvDays = tvDays;
    this.tvTime = tvTime;
    this.vTop = vTop;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
