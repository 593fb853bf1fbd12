/*
 * One click handler class serves several DocViewerActivity buttons, which are told apart by the
 * index given at construction.
 */
package com.valmerix.activity;

import android.view.View;

public final class DocViewerClickListener implements View.OnClickListener {

  public final DocViewerActivity activity;
  public final int index;

  public DocViewerClickListener(DocViewerActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {

    // Index 0 runs the primary action and index 1 the secondary. Any other value, negatives
    // included, falls to the tertiary action.
    switch (index) {
      case 0:
        DocViewerActivity.onPrimaryActionClick(activity, view);
        break;
      case 1:
        DocViewerActivity.onSecondaryActionClick(activity, view);
        break;
      default:
        DocViewerActivity.onTertiaryActionClick(activity, view);
        break;
    }
  }
}
