/*
 * Handles the video title response. A non-empty message is treated as an error and shown in a
 * dialog whose confirm goes to EditorActivity.onVideoTitleError. Otherwise the title fills the
 * title view and Picasso loads the thumbnail, which ImageLoadCallback then sizes.
 */
package com.valmerix.activity;

import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.squareup.picasso.Picasso;

public final class VideoTitleResolver extends ResponseResolver<ApiResponse> {

  public final VideoLinkClickListener clickListener;

  public VideoTitleResolver(
      VideoLinkClickListener clickListener, EditorActivity activity, String paramString) {
    super(activity, true, true, "YouTubeVideoTitle", paramString);
    this.clickListener = clickListener;
  }

  @Override
  public void success(ApiResponse data) {

    // Any non-empty message counts as an error, even if a title is also present. It returns before
    // the title or thumbnail is touched.
    if (!TextUtils.isEmpty(data.getMessage())) {
      new CommonDialog(clickListener.linkDialogShowListener.activity)
          .showDialog(
              "Error",
              data.getMessage(),
              "OK",
              true,
              new ConfirmDialogCallback(this));
      return;
    }
    clickListener.linkDialogShowListener.activity.titleView.setText(data.getTitle());
    // The thumbnail address is built from the stored videoId, so it relies on
    // VideoLinkClickListener having set that id before the request.
    Picasso.get()
        .load("http://img.youtube.com/vi/" + clickListener.linkDialogShowListener.activity.videoId + "/0.jpg")
        .placeholder(R.mipmap.no_image_icon)
        .into(
            clickListener.linkDialogShowListener.activity.thumbnailView,
            new ImageLoadCallback(this));
  }

  @Override
  public final void onFailure(APIError error) {}
}
