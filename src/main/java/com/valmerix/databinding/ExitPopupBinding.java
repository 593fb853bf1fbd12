/*
 * Holds a list section: a RecyclerView, a plain view, two text views and a ConstraintLayout root,
 * plus an int variant chosen by the caller. The constructor takes the variant first and the root
 * fourth, so arguments must follow that order rather than root-first.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's practice-and-revise list (llPracticeNdRevise); variant 3, built by DashboardBinding. */
public final class ExitPopupBinding implements ViewBinding {
  /**
   * Only stored; nothing in this class reads it.
   */
  public final int variant;
  public final RecyclerView rvRecentlyViewed;
  public final View vContinueWhereULeft;
  public final ConstraintLayout rootView;
  public final TextView ttContinuew;
  public final TextView ttDocsVids;

  public ExitPopupBinding(int variant, RecyclerView rvRecentlyViewed, View vContinueWhereULeft, ConstraintLayout rootView, TextView ttContinuew, TextView ttDocsVids) {
    this.variant = variant;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.vContinueWhereULeft = vContinueWhereULeft;
    this.rootView = rootView;
    this.ttContinuew = ttContinuew;
    this.ttDocsVids = ttDocsVids;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
