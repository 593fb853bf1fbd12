/*
 * Keeps final references to the card's guideline, image, two text lines and divider, each set once
 * by the constructor; getRoot returns the outer CardView.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's "try the app" card, built by DashboardBinding. */
public final class TryValmeRixBinding implements ViewBinding {
  public final CardView rootView;
  public final Guideline guideline;
  public final ImageView ivImage;
  /**
   * container is a second CardView beside rootView; the constructor takes rootView first and
   * container fourth, so argument order matters when building this.
   */
  public final CardView container;
  public final TextView tvText1;
  public final TextView tvText2;
  public final View vLine;

  public TryValmeRixBinding(CardView rootView, Guideline guideline, ImageView ivImage, CardView container, TextView tvText1, TextView tvText2, View vLine) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivImage = ivImage;
    this.container = container;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.vLine = vLine;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
