/*
 * Runs when the user confirms the error dialog for a video link. It passes the EditorActivity,
 * reached through the resolver's listener chain, to EditorActivity.onVideoTitleError.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ConfirmDialogCallback implements CommonDialog.CommonDialogListener {

  private final VideoTitleResolver videoTitleResolver;

  public ConfirmDialogCallback(VideoTitleResolver videoTitleResolver) {

    this.videoTitleResolver = videoTitleResolver;
  }

  @Override
  public void onConfirm() {

    EditorActivity.onVideoTitleError(videoTitleResolver.clickListener.linkDialogShowListener.activity);
  }
}
