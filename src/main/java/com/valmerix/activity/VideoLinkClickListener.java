/*
 * Positive-button handler for EditorActivity's link dialog. It stores the typed link, extracts a
 * video id and asks the API for that video's title. The answer goes to VideoTitleResolver. The
 * dialog closes only after a non-empty link has been sent.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class VideoLinkClickListener implements View.OnClickListener {

  public final LinkDialogShowListener linkDialogShowListener;
  public final DialogInterface dialog;

  public VideoLinkClickListener(LinkDialogShowListener linkDialogShowListener, DialogInterface dialog) {

    this.linkDialogShowListener = linkDialogShowListener;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {

    try {
      linkDialogShowListener.activity.videoLink = linkDialogShowListener.linkInput.getText().toString().trim();
      // An empty link sends nothing and leaves the dialog open.
      if (!linkDialogShowListener.activity.videoLink.isEmpty()) {
        Uri uri = Uri.parse(linkDialogShowListener.activity.videoLink);
        // The id is the v query parameter when present, otherwise the last path segment. A link
        // ending in ?v=abc and one ending in /abc both give abc.
        if (!TextUtils.isEmpty(uri.getQueryParameter("v")))
          linkDialogShowListener.activity.videoId = uri.getQueryParameter("v");
        else linkDialogShowListener.activity.videoId = uri.getLastPathSegment();

        CommonParams.Builder builder = new CommonParams.Builder();
        // Builder.put takes the value first and the key second.
        builder.put(
            linkDialogShowListener.activity.sessionManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(linkDialogShowListener.activity.videoId, "VideoId");
        CommonParams commonParams = new CommonParams(builder);

        RestClient.getApiService()
            .getYouTubeVideoTitle(commonParams.getMap())
            .enqueue(new VideoTitleResolver(this, linkDialogShowListener.activity, commonParams.toString()));
        // Dismissal comes after enqueue, so the request is already under way when the dialog
        // closes.
        dialog.dismiss();
      }
    } catch (Exception e) {
      // Any failure while parsing or building the request is logged and reported as an invalid
      // link, and the dialog stays open.
      e.printStackTrace();
      Toast.makeText(
              linkDialogShowListener.activity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT)
          .show();
    }
  }
}
