/*
 * Keeps the recently viewed section's views, handed in by its builder, in final public fields, so
 * callers can fill the list and wire its view-all links directly. No view is inflated or looked up
 * here, and getRoot returns the ConstraintLayout root as a plain View.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's recently viewed list (llRecentlyViewed); variant 2, built by DashboardBinding. */
public final class RecentlyViewedBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final RecyclerView rvRecentlyViewed;
  public final TextView ttContinuew;
  public final TextView ttDocsVids;
  public final TextView tvViewAllRecent;
  public final TextView tvViewAllRecent1;
  public final View vContinueWhereULeft;
  public final View vTop;
  /**
   * Stored exactly as passed; no code in this class reads or checks it, so any int is accepted.
   */
  public final int variant;

  public RecentlyViewedBinding(ConstraintLayout rootView, RecyclerView rvRecentlyViewed, TextView ttContinuew, TextView ttDocsVids, TextView tvViewAllRecent, TextView tvViewAllRecent1, View vContinueWhereULeft, View vTop, int variant) {
    this.rootView = rootView;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.ttContinuew = ttContinuew;
    this.ttDocsVids = ttDocsVids;
    this.tvViewAllRecent = tvViewAllRecent;
    this.tvViewAllRecent1 = tvViewAllRecent1;
    this.vContinueWhereULeft = vContinueWhereULeft;
    this.vTop = vTop;
    this.variant = variant;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
