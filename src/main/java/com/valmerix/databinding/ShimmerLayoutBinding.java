package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * One class for two layouts, told apart by variant: 0 the loading shimmer (from bind, root only),
 * 3 the Learn tab's remove-category card (tvNo, tvText, tvYes).
 */
public final class ShimmerLayoutBinding implements ViewBinding {
  public final int variant;
  public final View rootView;
  public final TextView tvNo;
  public final TextView tvText;
  public final TextView tvYes;

  public ShimmerLayoutBinding(CardView rootView, TextView tvNo, TextView tvText, TextView tvYes, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.tvNo = tvNo;
    this.tvText = tvText;
    this.tvYes = tvYes;
  }

  private ShimmerLayoutBinding(View rootView) {
    this.variant = 0;
    this.rootView = rootView;
    this.tvNo = null;
    this.tvText = null;
    this.tvYes = null;
  }

  /** Binds a loading shimmer; it has no views of its own to look up. */
  public static ShimmerLayoutBinding bind(View rootView) {
    if (rootView == null) throw new NullPointerException("rootView");
    return new ShimmerLayoutBinding(rootView);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
