/*
 * Runs once EditorActivity's link dialog is shown. It replaces the positive button's click handler
 * with VideoLinkClickListener, which leaves the dialog open on an empty link.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.EditText;

public final class LinkDialogShowListener implements DialogInterface.OnShowListener {

  public final EditorActivity activity;
  public final EditText linkInput;

  public LinkDialogShowListener(EditorActivity activity, EditText linkInput) {

    this.activity = activity;
    this.linkInput = linkInput;
  }

  @Override
  public void onShow(final DialogInterface dialog) {

    // The dialog's buttons exist only after show, which is why the handler is attached here.
    activity.linkDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new VideoLinkClickListener(this, dialog));
  }
}
