/*
 * Click handler that closes ContentPageActivity_Depricated's popup dialog. A click before any
 * dialog exists does nothing.
 */
package com.valmerix.activity;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

  public final ContentPageActivity_Depricated activity;

  public DismissDialogClickListener(ContentPageActivity_Depricated activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // Close the dialog
    if (activity.popupDialog != null) activity.popupDialog.dismiss();
  }
}
