/*
 * Keeps final references to the getting-started checklist's views: a circular progress indicator
 * inside a progress layout, a RecyclerView for the steps, a completion card, a guideline and five
 * text labels. The constructor assigns all eleven once, in parameter order, and getRoot returns
 * the top ConstraintLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's getting-started checklist (userActivationNew), built by DashboardBinding. */
public final class UserActivationBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;
  public final CardView cvActivationComplete;
  public final Guideline guideline;
  /**
   * pbGetStarted is the Material CircularProgressIndicator, not an android ProgressBar, so
   * progress is set through that library class's API.
   */
  public final CircularProgressIndicator pbGetStarted;
  public final RelativeLayout rlProgress;
  public final RecyclerView rvGetStartedBlock;
  public final TextView tvGetStartedRatio;
  public final TextView tvSubText;
  public final TextView tvSubTitle;
  public final TextView tvTitle;
  public final TextView tvUserName;

  /**
   * The last five parameters are all TextViews, so swapping any of them compiles without complaint
   * yet binds the wrong label; keep the declared order.
   */
  public UserActivationBinding2(ConstraintLayout rootView, CardView cvActivationComplete, Guideline guideline, CircularProgressIndicator pbGetStarted, RelativeLayout rlProgress, RecyclerView rvGetStartedBlock, TextView tvGetStartedRatio, TextView tvSubText, TextView tvSubTitle, TextView tvTitle, TextView tvUserName) {
    this.rootView = rootView;
    this.cvActivationComplete = cvActivationComplete;
    this.guideline = guideline;
    this.pbGetStarted = pbGetStarted;
    this.rlProgress = rlProgress;
    this.rvGetStartedBlock = rvGetStartedBlock;
    this.tvGetStartedRatio = tvGetStartedRatio;
    this.tvSubText = tvSubText;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
